/*
 * Immutable holder for one settings row: a drawable resource id, a label, a label type number and
 * a divider flag, each returned by a plain getter.
 */
package com.renladex.dobi.model.viewModel

import android.support.annotation.DrawableRes

class SettingItem(@DrawableRes icon: Int, label: String, labelType: Int, isNeedDivider : Boolean) {
    private val icon = icon
    private val label = label
    private val labelType = labelType
    private val needDivider = isNeedDivider

    fun getIcon() : Int {
        return icon
    }

    fun getLabel() : String {
        return label
    }

    fun getLabelType() : Int {
        return labelType
    }

    fun getNeedDivider() : Boolean {
        return needDivider
    }
}
