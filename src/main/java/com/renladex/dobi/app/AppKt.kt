package com.renladex.dobi.app

import android.arch.lifecycle.o
import android.support.annotation.StringRes

/**
 * Resolves strings through the application Resources, so results follow the app's locale, not any
 * activity's context.
 */
fun o.getString(@StringRes resId: Int) = App.resource.getString(resId)
