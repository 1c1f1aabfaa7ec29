/*
 * Shows trade pairs of one type. newInstance stores the type under TRANSACTIONPAIRTYPE, and
 * bindViewModel passes it into the layout and keeps the pairList view. The fragment must be built
 * with newInstance, because bindViewModel reads arguments with !!.
 */
package com.renladex.dobi.ui.fragments

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.databinding.TradePairBinding
import com.renladex.dobi.model.viewModel.TradePairViewModel

/**
 * 交易对界面
 */
class TradePairFragment : BaseFragment<TradePairBinding, TradePairViewModel>(R.layout.fragment_trade_pair) {

    /**
     * 列表view，在页面加载完成之前为null
     */
    private var recyclerView:RecyclerView?=null

    override fun bindViewModel(binding: TradePairBinding, viewModel: TradePairViewModel) {
        super.bindViewModel(binding, viewModel)

        //绑定布局中的交易对类型变量
        binding.setVariable(17, arguments!!["TRANSACTIONPAIRTYPE"])
        //初始化recyclerView
        recyclerView = binding.pairList

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(transactionPairType:String): TradePairFragment =
                TradePairFragment().apply{
                    arguments = Bundle().apply {
                        // This key must match the one bindViewModel reads.
                        putString("TRANSACTIONPAIRTYPE", transactionPairType)
                    }
                }
    }


}
