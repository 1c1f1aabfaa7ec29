/*
 * Backs a country/area picker: refresh loads entries through DataRepo into itemsSource and builds
 * the index list letters, SearchCommand filters itemsSource into searchSource using the bound
 * keyword, and ChooseItemCommand posts the tapped entry on LiveDataEventBus. Search only finds
 * results after refresh has filled itemsSource.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder as ItemTemplate
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.createCommand
import com.zenrofen.base.utils.postEvent
import com.renladex.data.bean.CountryAreaBean
import com.renladex.data.bean.CountryAreaBean.DataBean
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.R
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.base.mvvm.BindingRecyclerWithHeaderViewAdapter

class CountryAreaViewModel : BaseLoadDataViewModel() {
    val itemsSource by lazy { ObservableArrayList<DataBean>() }
    val searchSource by lazy { ObservableArrayList<DataBean>() }
    val searchNoData by lazy { ObservableBoolean(false) }
    val letters by lazy { ObservableArrayList<String>() }
    val itemTemplate: ItemTemplate<DataBean> by lazy { ItemTemplate<DataBean>(33, R.layout.item_countryarea) }
    val searchItemTemplate: ItemTemplate<DataBean> by lazy {
        ItemTemplate<DataBean>(
            33, R.layout.item_countryarea_search
        )
    }
    val headerTemplate by lazy {
        object : BindingRecyclerWithHeaderViewAdapter.HeaderItemTemplate<DataBean>(33, R.layout.item_countryarea_header) {
            /**
             * Entries whose character starts with the same char share a header, since the id is
             * that char's code, e.g. "A" gives 65.
             */
            override fun getHeaderId(item: DataBean): Long = item.character[0].toLong()
        }
    }
    val keyword by lazy { ObservableField<String>() }
    val isSearchModel by lazy { ObservableBoolean(false) }
    val SearchCommand by lazy {
        createCommand<Any?> {
            val word = keyword.get()
            // A null or empty keyword switches search mode off and only clears searchSource,
            // leaving searchNoData at its last value.
            isSearchModel.set(!word.isNullOrEmpty())
            searchSource.clear()
            if (!word.isNullOrEmpty()) {
                // Matching is a case-insensitive substring test on character, code or country,
                // e.g. keyword "ch" matches a country "China".
                searchSource.addAll(itemsSource
                    .filter { it.character.contains(word!!, true)
                            || it.code.contains(word!!, true)
                            || it.country.contains(word!!, true)
                    })
                searchNoData.set(searchSource.isEmpty())
            }
        }
    }
    val ChooseItemCommand by lazy {
        // The selected DataBean itself is the event, so observers receive the whole entry.
        createCommand<DataBean> { LiveDataEventBus.postEvent(it) }
    }

    override fun refresh() {
        DataRepo.getCountryArea(CommonResponseCallback.responseCallback<CountryAreaBean>(
            onError = {
                loadError()
            }, onSuccess = { bean ->
                if (isEmpty()) loadEmpty()
                else {
                    itemsSource.addAll(bean!!.data!!)
                    // Drops entries whose character is "hot" in any case and keeps the first-seen
                    // order of distinct characters, e.g. HOT, A, A, B gives [A, B].
                    letters.addAll(bean.data!!.filter { it.character.toLowerCase() != "hot" }.let {
                        it.flatMap {
                            listOf(it.character)
                        }.distinct()
                    })

                    showCompleted()
                }
            }))
    }

}
