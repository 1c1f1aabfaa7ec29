/*
 * Shows the country and area list with a letter side bar and returns the chosen entry to the
 * caller. QuickSideBarListener scrolls the list as letters are touched. Rows come from the view
 * model's item source and use a header template. When a CountryAreaBean.DataBean is published on
 * the event bus under its class name, it reaches CountryAreaResultObserver, which sets the result
 * and closes this screen.
 */
package com.renladex.dobi.ui.activities

import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.bean.CountryAreaBean
import com.renladex.dobi.R
import com.renladex.dobi.base.mvvm.bindRecyclerViewWithHeader
import com.renladex.dobi.base.ui.BaseLoadDataActivity
import com.renladex.dobi.databinding.CountryAreaBinding
import com.renladex.dobi.model.viewModel.CountryAreaViewModel

class CountryAreaActivity : BaseLoadDataActivity<CountryAreaBinding, CountryAreaViewModel>(R.layout.activity_country_area) {
    override fun bindViewModel(binding: CountryAreaBinding, viewModel: CountryAreaViewModel) {
        super.bindViewModel(binding, viewModel)

        binding.sideBar.setOnQuickSideBarTouchListener(QuickSideBarListener(binding, viewModel))

        bindRecyclerViewWithHeader(binding.listView, viewModel.itemsSource, viewModel.itemTemplate, viewModel.headerTemplate, viewModel.ChooseItemCommand)
        val eventName = CountryAreaBean.DataBean::class.java.name
        LiveDataEventBus.getLiveData<CountryAreaBean.DataBean>(this, eventName, eventName, false).observe(this, CountryAreaResultObserver(false, this, this))
    }
}
