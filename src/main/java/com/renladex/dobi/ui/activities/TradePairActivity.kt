/*
 * Screen for picking a trade pair: it injects its view model, opens a search fragment from the
 * title bar, and closes itself when a CoinItemViewModel event arrives. bindViewModel wires all of
 * this, and any CoinItemViewModel posted on the event bus under that class name ends the screen
 * through FinishOnChangeObserver.
 */
package com.renladex.dobi.ui.activities

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.databinding.ViewDataBinding
import android.view.View
import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataActivity
import com.renladex.dobi.component.DaggerTradePairComponent
import com.renladex.dobi.module.TradePairModule
import com.renladex.dobi.model.viewModel.CoinItemViewModel
import com.renladex.dobi.model.viewModel.TradePairViewModel
import com.renladex.dobi.ui.controls.titleView.TitleView
import com.renladex.dobi.ui.fragments.TradePairSearchFragment
import com.renladex.dobi.utils.replaceFragment

class TradePairActivity : BaseLoadDataActivity<ViewDataBinding, TradePairViewModel>(R.layout.activity_trade_pair) {

    /**
     * One instance is reused, so each title-bar click puts the same fragment into layoutRoot.
     */
    private val searchFragment: TradePairSearchFragment by lazy {
        TradePairSearchFragment()
    }

    override fun bindViewModel(binding: ViewDataBinding, viewModel: TradePairViewModel) {
        super.bindViewModel(binding, viewModel)
        // 绑定 FragmentManager 变量
        binding.setVariable(23, supportFragmentManager)
        // The module is built around this activity and injects into the view model passed in, so
        // injection runs on every call to bindViewModel.
        DaggerTradePairComponent.builder()
                .tradePairModule(TradePairModule(this@TradePairActivity))
                .build()
                .inject(viewModel)

        findViewById<TitleView>(R.id.titleView).setRightClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                supportFragmentManager.replaceFragment(searchFragment, container = R.id.layoutRoot)
            }

        })

        /**
         * 收到 CoinItemViewModel 事件时结束页面
         */
        LiveDataEventBus.getLiveData<CoinItemViewModel>(this,
                CoinItemViewModel::class.java.name,
                CoinItemViewModel::class.java.name,
                false).observe(this, FinishOnChangeObserver(false, this, this@TradePairActivity))
    }

    /**
     * Ignores null values; any other value must be a CoinItemViewModel, or the cast throws, and
     * then the owning activity is finished.
     */
    class FinishOnChangeObserver<T>(private val flag: Boolean,
                                    private val lifecycleOwner: LifecycleOwner,
                                    private val owner: TradePairActivity) : Observer<T> {
        override fun onChanged(t: T?) {
            if (t == null)
                return

            t as CoinItemViewModel
            owner.finish()
        }

    }
}
