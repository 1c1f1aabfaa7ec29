/*
 * Describes one account type by its integer code: a label, a cap on how many accounts of that type
 * may exist, and an observable item list. A callback on that list runs after every change and
 * keeps an ItemPlaceholder at the end while real items are fewer than the cap, and removes it once
 * the cap is reached.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import com.renladex.dobi.R
import com.renladex.dobi.app.App

class AccountTypeConfig(val accountType: Int) {

    private companion object {
        const val maxMailAccounts = 1
        const val maxBankAccounts = 5
    }

    val typeLabel by lazy {
        when(accountType) {
            0 -> App.instance.resources.getString(R.string.txtAlipay)
            1 -> App.instance.resources.getString(R.string.txtWeChat)
            2 -> App.instance.resources.getString(R.string.txtBank)
            else -> ""
        }
    }

    /**
     * Codes 0 and 1 allow one account and code 2 allows five. Any other code allows none, so no
     * placeholder is ever added.
     */
    val typeMaxCount by lazy {
        when(accountType) {
            0, 1 -> maxMailAccounts
            2 -> maxBankAccounts
            else -> 0
        }
    }

    /**
     * The callback is attached while the list is still empty, and an empty list gets no
     * placeholder until something changes it.
     */
    val items by lazy {
        val list = ObservableArrayList<Any>()
        list.addOnListChangedCallback(ItemsListCallback())
        return@lazy list
    }

    inner class ItemsListCallback: ObservableList.OnListChangedCallback<ObservableArrayList<Any>>(){
        // Keeps a trailing placeholder while the list holds fewer items than the type allows
        override fun onChanged(sender: ObservableArrayList<Any>?) {
            // The count leaves out any placeholder already in the list. The add and remove below
            // raise this callback again through the list's own notifications.
            if((sender?.count { it !is ItemPlaceholder } ?: 0) < typeMaxCount){
                // Example with cap 5: [a, b] gives a count of 2, so P is appended to make [a, b,
                // P]. That append re-enters the callback, which sees P last and stops.
                if(sender!!.lastOrNull() !is ItemPlaceholder)
                    sender.add(ItemPlaceholder(accountType))
            }else{
                // Example with cap 1: [x, P] gives a count of 1, so P is dropped. The removal
                // re-enters the callback, which then has nothing to do.
                if(sender!!.lastOrNull() is ItemPlaceholder)
                    sender.remove(sender.last())
            }
        }

        override fun onItemRangeChanged(sender: ObservableArrayList<Any>?, positionStart: Int, itemCount: Int) {
            onChanged(sender)
        }

        override fun onItemRangeInserted(sender: ObservableArrayList<Any>?, positionStart: Int, itemCount: Int) {
            onChanged(sender)
        }

        override fun onItemRangeMoved(sender: ObservableArrayList<Any>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
            onChanged(sender)
        }

        override fun onItemRangeRemoved(sender: ObservableArrayList<Any>?, positionStart: Int, itemCount: Int) {
            onChanged(sender)
        }
    }
}
