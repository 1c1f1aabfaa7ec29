/*
 * Lets any ViewModel read string resources through App.resource.
 */
package com.renladex.dobi.app

import android.arch.lifecycle.ViewModel
import android.support.annotation.StringRes

fun ViewModel.getString(@StringRes resId: Int) = App.resource.getString(resId)
