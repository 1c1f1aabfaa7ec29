/*
 * Drives the order screen, where page 0 is current orders and page 1 is history. A two-button
 * radio group placed in the title bar and the binding's view pager are kept in step through
 * viewModel.currentPage. A radio check writes the page index, and the observer pushes it back to
 * the radio group and pager. Each side skips the write when the value already matches, so the
 * round trip settles. About 50 ms after binding, the page named by the launch intent is checked.
 * The title's right button opens a filter popup for the shown page, and its confirm callback
 * updates that page's order item view model, reloading only on change.
 */
package com.renladex.dobi.ui.activities

import android.content.Context
import android.view.View
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.LazyValue
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseActivity
import com.renladex.dobi.databinding.OrderBinding
import com.renladex.dobi.model.viewModel.OrderViewModel
import com.renladex.dobi.ui.controls.RadioGroupEx
import com.renladex.dobi.ui.controls.popup.OrderFilterPopup
import com.renladex.dobi.ui.controls.titleView.TitleView
import com.renladex.dobi.utils.observeNonNull
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

/**
 *功能：我的订单页面
 */
class OrderActivity : BaseActivity<OrderBinding, OrderViewModel>(R.layout.activity_order) {
    /**
     * Both popups are read with ?:, so one is built only when its field yields no value; it is
     * then stored and reused on later clicks, one field per page.
     */
    private var filterPopupCurrent by LazyValue<OrderFilterPopup>()
    private var filterPopupHistory by LazyValue<OrderFilterPopup>()

    override fun bindViewModel(binding: OrderBinding, viewModel: OrderViewModel) {
        super.bindViewModel(binding, viewModel)
        // binding variable id of the fragment manager
        binding.setVariable(23,supportFragmentManager)
        val titleView = findViewById<TitleView>(R.id.titleView)
        val centerView = View.inflate(this, R.layout.view_order_title_center, null)
        val rg = centerView.findViewById<RadioGroupEx>(R.id.rg).apply {
            setOnCheckedChangeListener(object :RadioGroupEx.OnCheckedChangeListener{
                override fun onCheckedChanged(group: RadioGroupEx, checkedId: Int) {
                    // Any id other than orderCurrent maps to page 1, so checking orderHistory
                    // gives 1.
                    val idx=if(checkedId == R.id.orderCurrent)0 else 1
                    // The guard stops a loop: the observer below checks the button again, which
                    // calls back here with the same index.
                    if(viewModel.currentPage.value != idx)viewModel.currentPage.value = idx
                }
            })
        }
        // Any value other than 0 is treated as history; e.g. 1 checks orderHistory and moves the
        // pager to item 1. Each check is skipped if that button is already checked.
        viewModel.currentPage.observeNonNull(ctx) {
            when(it){
                0->{
                    if(rg.checkedRadioButtonId != R.id.orderCurrent)
                        rg.check(R.id.orderCurrent)
                }
                else->{
                    if(rg.checkedRadioButtonId != R.id.orderHistory)
                        rg.check(R.id.orderHistory)
                }
            }
            with(binding.viewPager){
                // The pager item index equals the page index; the guard keeps an equal value from
                // being set again.
                if(currentItem != it)currentItem = it
            }
        }
        // Waits 50 ms off the main thread, then switches to the UI context, because rg.check
        // touches views. Checking the button fires the listener above, which sets currentPage, and
        // the observer then moves the pager.
        launch(CommonPool){
            delay(50)
            launch(UI){
                val intentType = intent.getIntExtra("INTENT_TYPE",0)
                // INTENT_TYPE defaults to 0, so a missing extra opens current orders and any
                // non-zero value opens history.
                if (intentType==0){
                    rg.check(R.id.orderCurrent)
                }else{
                    rg.check(R.id.orderHistory)
                }
            }
        }
        titleView.setCustomCenter(centerView)
        titleView.setRightClickListener(View.OnClickListener {
            val rootVM = viewModel
            val hashRed = 1
            // Maps the popup's page choice to a pageSize for the current list: hashRed (1) gives
            // 3, 2 gives 4 and anything else gives 0.
            fun pageSizeForCurrentList(it:Int):Int{
                return when(it){
                    hashRed->3
                    2->4
                    else->0
                }
            }
            // Same mapping for the history list: 1 gives 1, 2 gives 2 and anything else gives 0.
            fun pageSizeForHistoryList(it:Int):Int{
                return when(it){
                    hashRed->1
                    2->2
                    else->0
                }
            }
            // A null currentPage, or any value other than 0 or 1, returns without opening a popup.
            when(viewModel.currentPage.value){
                1->{
                    // The history popup writes into orderItemViewModel[1] and uses the pageSizeForHistoryList page
                    // mapping.
                    val self = filterPopupHistory ?: OrderFilterPopup(ctx, 1,object: OrderFilterPopup.OnFilterConfirmListener{
                        override fun onConfirm(coin: String, coinArea: String, page: Int) {
                            with(rootVM.orderItemViewModel[1]){
                                // keyword, coinType and pageSize are each copied in only when they
                                // differ, and any difference sets isNeedLoad. Confirming unchanged
                                // filters therefore triggers no reload. E.g. page 2 with the same
                                // coin and area sets pageSize to 2 and reloads once, unless it was
                                // already 2.
                                var isNeedLoad = false
                                val pageSize1 = pageSizeForHistoryList(page)
                                when{
                                    coin != keyword ->{
                                        keyword = coin
                                        isNeedLoad = true
                                    }
                                }

                                when{
                                    coinArea != coinType ->{
                                        coinType = coinArea
                                        isNeedLoad = true
                                    }
                                }

                                when{
                                    pageSize1 != pageSize->{
                                        pageSize = pageSize1
                                        isNeedLoad = true
                                    }
                                }

                                if (isNeedLoad){
                                    loadOrderList()
                                }
                            }
                        }

                    }).apply {
                        // Stored so that the next click on this page reuses this instance.
                        filterPopupHistory = this
                    }
                    self.show()
                }
                0->{
                    // The current-orders popup writes into orderItemViewModel[0] and uses the pageSizeForCurrentList
                    // page mapping.
                    val self = filterPopupCurrent ?: OrderFilterPopup(ctx,0,object: OrderFilterPopup.OnFilterConfirmListener{
                        override fun onConfirm(coin: String, coinArea: String, page: Int) {
                            with(rootVM.orderItemViewModel[0]){
                                // Same change detection as the history branch, but here page 2
                                // maps to pageSize 4.
                                var isNeedLoad = false
                                val pageSize1 = pageSizeForCurrentList(page)
                                when{
                                    coin != keyword ->{
                                        keyword = coin
                                        isNeedLoad = true
                                    }
                                }
                                when{
                                    coinArea != coinType ->{
                                        coinType = coinArea
                                        isNeedLoad = true
                                    }
                                }
                                when{
                                    pageSize1 != pageSize->{
                                        pageSize = pageSize1
                                        isNeedLoad = true
                                    }
                                }
                                if (isNeedLoad){
                                    loadOrderList()
                                }
                            }
                        }

                    }).apply {
                        filterPopupCurrent = this
                    }
                    self.show()
                }
                else->return@OnClickListener
            }
        })
    }
    companion object {
        /**
         * type becomes the INTENT_TYPE extra read in bindViewModel: 0 selects current orders and
         * any other value selects history.
         */
        fun start(context: Context, type:Int) {
            IntentRouter.startActivity(
                context, OrderActivity::class.java,
                arrayOf(Pair("INTENT_TYPE", type)), null)
        }
    }
}
