/*
 * Keeps the receipt accounts a user sets up. There is one Alipay slot and one WeChat slot, each a
 * single item, plus a bindable list of bank cards. AddReceiptAccountCommand picks a page by type:
 * an info page when that slot already has an account number, otherwise an add page, with the type
 * passed in the fragment arguments. When selectedAccount is later set, its setter fills the item
 * from the entity the command applied. SubmitCommand copies selectedAccount into a new entity,
 * stores it in the matching slot or list, and pops the back stack. fragmentManager must be
 * assigned before any command runs, and selectedAccount before submit.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder as ItemTemplate
import com.zenrofen.base.utils.extend.createContextCommand
import com.zenrofen.base.utils.extend.createObservableCommand
import com.zenrofen.base.utils.extend.createParameterCommand
import com.zenrofen.base.utils.extend.log
import com.renladex.data.db.entities.ReceiptAccountEntity
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.ui.fragments.ReceiptAccountAddAWFragment
import com.renladex.dobi.ui.fragments.ReceiptAccountAddBCFragment
import com.renladex.dobi.ui.fragments.ReceiptAccountInfoFragment
import com.renladex.dobi.utils.replaceFragment

class ReceiptAccountViewModel : BaseLoadDataViewModel() {

    /**
     * The item the open page edits. Assigning it first writes the outgoing item's enabled flag
     * back to appliedEntity when their types match. It then copies appliedEntity into the incoming
     * item when their types match.
     */
    var selectedAccount: ReceiptAccountItem? = null
        set(value) {
            // The account page's switch is kept on the saved account when the page lets go of it.
            field?.let { page -> appliedEntity?.takeIf { it.accountType == page.type }?.isOpen = page.enabled }
            field = value
            // An account opened from the list (applyEntity) fills the item its screen selects.
            appliedEntity?.takeIf { value != null && it.accountType == value.type }?.let { entity ->
                value!!.accountNumber = entity.accountNumber ?: ""
                value.accountName = entity.accountName ?: ""
                value.bankName = entity.bankName ?: ""
                value.enabled = entity.isOpen
                value.image = entity.image ?: ""
            }
        }

    /** The saved account that the next selected item shows, set by applyEntity. */
    private var appliedEntity: ReceiptAccountEntity? = null

    /**
     * Must be assigned before AddReceiptAccountCommand or SubmitCommand runs. Both of them use it
     * to swap pages.
     */
    lateinit var fragmentManager: FragmentManager

    val LoadDataCommand by lazy {
        createParameterCommand { listener ->
            // The accounts are kept by this view model, so a pull only ends the refresh.
            listener?.onExecute()
        }
    }

    /**
     * The Alipay slot, keyed by accountType 0. Its entity starts with no account number, so the
     * first add for type 0 opens the add page.
     */
    val receiptAlipay by lazy {
        val item = ReceiptAccountItemViewModel()
        var entity = ReceiptAccountEntity()
        entity.accountType = 0
        item.account = entity
        item
    }

    /**
     * The WeChat slot, keyed by accountType 1. It follows the same rules as the Alipay slot.
     */
    val receiptWechat by lazy {
        val item = ReceiptAccountItemViewModel()
        var entity = ReceiptAccountEntity()
        entity.accountType = 1
        item.account = entity
        item
    }

    /**
     * The bank cards added through SubmitCommand with type 2.
     */
    val receiptAccountItems by lazy {
        ObservableArrayList<ReceiptAccountItemViewModel>().apply {
            addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableArrayList<ReceiptAccountItemViewModel>>() {

                // Refreshes the bindings that depend on the list size while it is at most 5 items
                private fun checkItemCount(observableArrayList: ObservableArrayList<ReceiptAccountItemViewModel>?) {
                    // A null list counts as size 0, so an empty or missing list still triggers the
                    // refresh.
                    val itemSize = observableArrayList?.size ?: 0
                    // Once the list holds more than 5 items the bindings stop refreshing, so the
                    // count text stays at its last value of at most 5.
                    if (itemSize <= 5) {
                        // For example, adding a fifth card (size 5) refreshes the bindings, but
                        // adding a sixth (size 6) does not. Removing a card back down to 5
                        // refreshes them again.
                        notifyPropertyChanged(5)
                        notifyPropertyChanged(10)
                        notifyPropertyChanged(6)
                    }
                }

                // Every kind of list change goes through the same size check.
                override fun onChanged(p0: ObservableArrayList<ReceiptAccountItemViewModel>?) {
                    checkItemCount(p0)
                }

                override fun onItemRangeChanged(p0: ObservableArrayList<ReceiptAccountItemViewModel>?, p1: Int, p2: Int) {
                    checkItemCount(p0)
                }

                override fun onItemRangeInserted(p0: ObservableArrayList<ReceiptAccountItemViewModel>?, p1: Int, p2: Int) {
                    checkItemCount(p0)
                }

                override fun onItemRangeMoved(p0: ObservableArrayList<ReceiptAccountItemViewModel>?, p1: Int, p2: Int, p3: Int) {
                    checkItemCount(p0)
                }

                override fun onItemRangeRemoved(p0: ObservableArrayList<ReceiptAccountItemViewModel>?, p1: Int, p2: Int) {
                    checkItemCount(p0)
                }
            })
        }
    }

    val receiptAccountItemTemplate by lazy {
        ItemTemplate<ReceiptAccountItemViewModel>(33, R.layout.item_receipt_account)
    }

    @Bindable
    var inputText:String = ""
        private set

    @Bindable
    fun getEmptyVisibility(): Int = if (receiptAccountItems.isEmpty()) View.GONE else View.VISIBLE

    @Bindable
    fun getItemCountText(): String {
        // For example, with three cards this returns "3/5".
        return "${receiptAccountItems.size}/5"
    }

    override fun refresh() {
        // Nothing is fetched, so a refresh goes straight to the completed state.
        showCompleted()
    }

    val AddReceiptAccountCommand by lazy {
        createContextCommand { type: Int ->
            log("AddReceiptAccountCommand $type")
            // Cleared first so that an entity from an earlier page cannot fill the item of a new
            // add page.
            appliedEntity = null
            // For example, type 1 with a saved number applies the WeChat entity and opens the info
            // page. Type 1 with an empty number gives null here, which leads to the add page.
            val fragment: Fragment? = when {
                (type == 0 && !receiptAlipay.account?.accountNumber.isNullOrEmpty()) -> {
                    applyEntity(receiptAlipay.account!!)
                    ReceiptAccountInfoFragment()
                }
                (type == 1 && !receiptWechat.account?.accountNumber.isNullOrEmpty()) -> {
                    applyEntity(receiptWechat.account!!)
                    ReceiptAccountInfoFragment()
                }
                else -> null
            }
            // The first line names the page: a saved account's kind, or Add bank card; the Alipay
            // and WeChat add pages name themselves in their title bar.
            inputText = when {
                fragment != null -> getString(if (type == 0) R.string.txtAlipay else R.string.txtWeChat)
                type == 2 -> getString(R.string.txtAddBankCard)
                else -> ""
            }
            // A null fragment falls back to ReceiptAccountAddAWFragment for type 0 or 1, and to
            // ReceiptAccountAddBCFragment for type 2. Every page receives the type under
            // INTENT_TYPE.
            fragmentManager.replaceFragment((fragment ?: (if (type != 2) ReceiptAccountAddAWFragment() else ReceiptAccountAddBCFragment())).apply {
                arguments = Bundle().apply {
                    putInt("INTENT_TYPE", type)
                }
            })
        }
    }

    val UpdateRAImageCommand by lazy {
        createContextCommand { _: Any? ->
            // The picture chosen comes back to ReceiptAccountActivity.onActivityResult as the account's image.
            (getContext() as? Activity)?.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_RA_IMAGE)
        }
    }

    val SubmitCommand by lazy {
        createObservableCommand { _: Any? ->
            when(selectedAccount!!.type) {
                0 -> {
                    receiptAlipay.account = buildEntity()
                }
                1 -> {
                    receiptWechat.account = buildEntity()
                }
                2 -> {
                    receiptAccountItems.add(ReceiptAccountItemViewModel().apply { account = buildEntity() })
                }
            }
            // The back stack is popped for every type, including types that store nothing.
            fragmentManager.popBackStack()

        }
    }

    private fun applyEntity(entity: ReceiptAccountEntity) {
        appliedEntity = entity
    }

    /**
     * Builds a fresh entity from the selected item's fields, so the saved copy does not change
     * when the item is edited later. Requires selectedAccount to be set.
     */
    private fun buildEntity():ReceiptAccountEntity {
        return ReceiptAccountEntity().apply {
            accountType = selectedAccount!!.type
            accountNumber = selectedAccount!!.accountNumber
            accountName = selectedAccount!!.accountName
            bankName = selectedAccount!!.bankName
            isOpen = selectedAccount!!.enabled
            image = selectedAccount!!.image
        }
    }

    companion object {
        /**
         * The request code for the image pick started by UpdateRAImageCommand.
         */
        const val REQUEST_RA_IMAGE = 1
    }
}
