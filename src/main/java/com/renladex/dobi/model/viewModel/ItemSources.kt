/*
 * Each call returns a new map where keys 0 and 1 each hold their own empty observable list of
 * OrderItemViewModel.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableArrayList

object ItemSources : () -> Map<Int, ObservableArrayList<OrderItemViewModel>> {
    override fun invoke(): Map<Int, ObservableArrayList<OrderItemViewModel>> {
        return mapOf(
                0 to ObservableArrayList<OrderItemViewModel>(),
                1 to ObservableArrayList<OrderItemViewModel>()
        )
    }
}
