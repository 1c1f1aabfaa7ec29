package com.renladex.dobi.model.viewModel

import android.content.Context
import android.support.v4.app.FragmentManager

/**
 * Host for night mode switching, giving access to fragments and a context.
 */
interface NightModeHost {

    fun onNightModeChanged()

    val supportFragmentManager : FragmentManager

    val context: Context

}
