/*
 * Pairs a pager page fragment with its indicator label and type.
 */
package com.renladex.dobi.ui.controls.observable

import android.support.v4.app.Fragment

class IndicatorItem<out T> (val fragment: Fragment, val indicatorLabel: T, val pageType: String)
