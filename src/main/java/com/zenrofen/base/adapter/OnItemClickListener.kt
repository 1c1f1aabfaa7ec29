/*
 * Receives the clicked row view and its adapter position.
 */
package com.zenrofen.base.adapter

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, i: Int)
}
