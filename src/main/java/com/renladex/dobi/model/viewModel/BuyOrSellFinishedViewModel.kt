package com.renladex.dobi.model.viewModel

import android.databinding.BaseObservable

/**
 * 卖出/买入成交端口对象: one per side of BuyOrSellViewModel (buyFinishedViewModel,
 * sellFinishedViewModel).
 */
class BuyOrSellFinishedViewModel : BaseObservable()
