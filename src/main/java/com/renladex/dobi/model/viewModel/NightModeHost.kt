/*
 * Lets a host handle night-mode changes and supply its fragment manager and context.
 */
package com.renladex.dobi.model.viewModel

import android.content.Context
import android.support.v4.app.FragmentManager

interface NightModeHost {

    fun onNightModeChanged()

    fun getSupportFragmentManager() : FragmentManager

    fun getContext(): Context

}
