/*
 * Shows one market's coin list as a separately sorted copy of the source list that DataHolder
 * returns for the type passed in the arguments. bindViewModel fills and sorts the copy. The copy
 * is sorted again when sortType changes, when the shared SortTypeCommand fires, and when the
 * source list reports a change through originalSourcesChanged. sortType comes from the
 * MarketFragment's MarketViewModel for lists in marketPager, otherwise from the HomeViewModel held
 * by the HomeFragment. The sort listener lives from onViewCreated to onDestroyView, and the source
 * listener from bindViewModel to onDestroy.
 */
package com.renladex.dobi.ui.fragments

import android.arch.lifecycle.ViewModelProviders
import android.databinding.Observable
import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenrofen.base.binding.command.ValueCallback
import com.zenrofen.base.utils.extend.PriceFormatter
import com.renladex.dobi.R
import com.renladex.dobi.app.DataHolder
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.databinding.MarketListBinding
import com.renladex.dobi.model.viewModel.CoinItemViewModel
import com.renladex.dobi.model.viewModel.HomeViewModel
import com.renladex.dobi.model.viewModel.MarketViewModel
import com.renladex.dobi.ui.controls.RadioGroupEx
import java.lang.reflect.ParameterizedType

// 交易市场的主内容列表页
class MarketListFragment : BaseFragment<MarketListBinding, HomeViewModel>(R.layout.fragment_market_list) {

    lateinit var sortedItemSource: ObservableArrayList<CoinItemViewModel>
    private lateinit var  currentTpye:String
    private var recyclerView: RecyclerView? = null

    override fun bindViewModel(binding: MarketListBinding, viewModel: HomeViewModel) {
        super.bindViewModel(binding, viewModel)
        // A missing "TRANSACTIONPAIRTYPE" string becomes "", but a fragment created without any
        // arguments bundle throws here, so instances should come from newInstance.
        currentTpye = arguments!!.getString("TRANSACTIONPAIRTYPE") ?: ""
        val itemsSource = DataHolder.markerByTypeKey(currentTpye)
        val sortedItemSource = ObservableArrayList<CoinItemViewModel>()
        sortedItemSource.addAll(itemsSource)
        // recyclerView is still null at this point, so this sort reorders the copy without
        // touching any adapter.
        sortItems(sortedItemSource)

        //这里通过一个临时变量保存一份SortSource, 保证对原始数据不产生影响
        this@MarketListFragment.sortedItemSource = sortedItemSource
        // sortedItemSource is assigned just above, before the fragment is handed to the binding,
        // so the layout reads the filled and sorted copy rather than an uninitialized lateinit.
        binding.setVariable(32, this)
        binding.setVariable(17, currentTpye)
        // The listener goes on the source list, not the copy, so every later add, remove or change
        // in DataHolder's list is mirrored into sortedItemSource.
        itemsSource.addOnListChangedCallback(originalSourcesChanged)
    }

    override fun createViewModel(): HomeViewModel {
        return resolveViewModel()
    }

    protected fun resolveViewModel(): HomeViewModel {
        // Reads the second type argument of BaseFragment<MarketListBinding, HomeViewModel>. This
        // works only while this class directly extends the parameterized BaseFragment; otherwise
        // the cast to ParameterizedType fails.
        val type = javaClass.genericSuperclass
        val ptype = type as ParameterizedType
        val homeViewModelClazz = ptype.actualTypeArguments[1] as Class<HomeViewModel>
        val fragments = fragmentManager!!.fragments
        // The instance scoped to the HomeFragment is returned, so every market list shares its item
        // template and command (the sort state is sortType's). If no HomeFragment is attached, this throws.
        for (f in fragments) { //同一个MarketViewModel共享数据
            // Exact class-name match, so a subclass of HomeFragment would not be found.
            if (f::class.java.name == HomeFragment::class.java.name) {
                return ViewModelProviders.of(f).get(homeViewModelClazz)
            }

        }
        // 空处理
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /** The lists of the Market tab (its marketPager) follow its own sort header, the Home tab's the HomeViewModel's. */
    private val sortType by lazy {
        // id is this fragment's own id, not the candidate's, so the MarketViewModel is used only
        // when this list sits in marketPager and a MarketFragment is in the same manager. The
        // result is fixed on first use.
        fragmentManager!!.fragments.firstOrNull { it is MarketFragment && id == R.id.marketPager }
            ?.let { ViewModelProviders.of(it).get(MarketViewModel::class.java).sortType } ?: viewModel.sortType
    }


    /**
     * Text that is not a number, such as "abc", sorts as 0.0 instead of throwing.
     */
    private fun numberOf(s: String): Double {
        return s.toDoubleOrNull() ?: 0.0
    }


    private fun sortItems(list: ObservableArrayList<CoinItemViewModel>) {
        PriceFormatter.log("排序 "+currentTpye)
        // A sort code outside 0-5 falls to the else branch, which orders by the sort field
        // ascending.
        val sortType = this.sortType.get()
        // Even codes sort descending and odd codes ascending: 0/1 by money, 2/3 by currency, 4/5
        // by ratio. With code 0, money "3", "10" and "abc" sort as 10, 3, abc, because abc counts
        // as 0.
        val compare = when (sortType) {
            0, 1 -> {
                object : Comparator<CoinItemViewModel> {
                    override fun compare(v1: CoinItemViewModel, v2: CoinItemViewModel): Int {
                        val converseCompare =
                            sortType == 0 //为true时降序, 否则升序
                        // Descending order comes from swapping the operands rather than negating
                        // the result.
                        val compareV = if (converseCompare) Pair(v2, v1) else Pair(v1, v2)
                        var n1 =
                            numberOf(compareV.first.coinItem.money)
                        var n2 =
                            numberOf(compareV.second.coinItem.money)

                        return java.lang.Double.compare(n1, n2)
                    }
                }
            }
            2, 3 -> {
                object : Comparator<CoinItemViewModel> {
                    override fun compare(v1: CoinItemViewModel, v2: CoinItemViewModel): Int {
                        val converseCompare =
                            sortType == 2 //为true时降序, 否则升序
                        val compareV = if (converseCompare) Pair(v2, v1) else Pair(v1, v2)
                        val n1 =
                            numberOf(compareV.first.coinItem.currency)
                        val n2 =
                            numberOf(compareV.second.coinItem.currency)
                        return java.lang.Double.compare(n1, n2)
                    }
                }
            }
            4, 5 -> {
                object : Comparator<CoinItemViewModel> {
                    override fun compare(v1: CoinItemViewModel, v2: CoinItemViewModel): Int {
                        val converseCompare =
                            sortType == 4 //为true时降序, 否则升序
                        val compareV = if (converseCompare) Pair(v2, v1) else Pair(v1, v2)
                        val n1 =
                            numberOf(compareV.first.coinItem.ratio)
                        val n2 =
                            numberOf(compareV.second.coinItem.ratio)
                        return java.lang.Double.compare(n1, n2)
                    }
                }
            }
            else -> {
                object : Comparator<CoinItemViewModel> {
                    override fun compare(v1: CoinItemViewModel, v2: CoinItemViewModel): Int {
                        return java.lang.Double.compare(numberOf(v1.coinItem.sort), numberOf(v2.coinItem.sort))
                    }
                }
            }
        }
        // The sort is stable, so items with equal values keep their relative order from the copy.
        list.sortWith(compare)
        // The adapter is refreshed directly after the in-place reorder. Before onViewCreated and
        // after onDestroyView, recyclerView is null and this is skipped.
        recyclerView?.adapter?.notifyDataSetChanged()
    }


    override fun onResume() {
        super.onResume()
        // The command lives on the HomeViewModel shared by all market lists. It is set on each
        // resume so that a click re-sorts this fragment's copy.
        viewModel?.SortTypeCommand?.setCallback(object : ValueCallback<RadioGroupEx> {
            override fun accept(commandParameter: RadioGroupEx) {
                sortItems(sortedItemSource)
            }
        })
        // Only the FAV list is redrawn on resume, and it is not re-sorted.
        if ("FAV" == currentTpye) { //刷新收藏的币种
            recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv)
        // Sorting again now that recyclerView is set lets the adapter be notified.
        sortItems(sortedItemSource)
        sortType.addOnPropertyChangedCallback(sortTypeChanged)
    }

    /**
     * Lazy gives one instance, so the add in onViewCreated and the remove in onDestroyView act on
     * the same listener.
     */
    private val sortTypeChanged: Observable.OnPropertyChangedCallback by lazy {
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                PriceFormatter.log("onPropertyChanged 排序 "+currentTpye)
                sortItems(sortedItemSource)
            }
        }
    }

    private val originalSourcesChanged: ObservableList.OnListChangedCallback<ObservableArrayList<CoinItemViewModel>> by lazy {
        object : ObservableList.OnListChangedCallback<ObservableArrayList<CoinItemViewModel>>() {
            override fun onChanged(sender: ObservableArrayList<CoinItemViewModel>?) {
                PriceFormatter.log("originalSourcesChanged onChanged")
                // A full change replaces the copy with the whole source, then sorts it.
                sender?.let {
                    sortedItemSource.clear()
                    sortedItemSource.addAll(it)
                    sortItems(sortedItemSource)
                }
            }

            override fun onItemRangeRemoved(
                sender: ObservableArrayList<CoinItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                PriceFormatter.log("originalSourcesChanged onItemRangeRemoved")
                // Positions are ignored, because the copy is ordered differently from the source.
                // Any copied item no longer found in the source is dropped. For example, a copy
                // [A,B,C] with source [A,C] loses B. A null sender removes nothing.
                val removed: ArrayList<CoinItemViewModel> = ArrayList()
                sortedItemSource.forEachIndexed { index, commentItemViewModel ->
                    if (sender?.contains(commentItemViewModel) == false) {
                        removed.add(commentItemViewModel)
                    }
                }
                sortedItemSource.removeAll(removed)
                sortItems(sortedItemSource)
            }

            override fun onItemRangeMoved(
                sender: ObservableArrayList<CoinItemViewModel>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                PriceFormatter.log("originalSourcesChanged onItemRangeMoved")
                // A move keeps the same items, so this usually removes nothing and only re-sorts.
                val removed = ArrayList<CoinItemViewModel>()
                sortedItemSource.forEachIndexed { index, commentItemViewModel ->
                    if (sender?.contains(commentItemViewModel) == false) {
                        removed.add(commentItemViewModel)
                    }
                }
                sortedItemSource.removeAll(removed)
                sortItems(sortedItemSource)
            }

            override fun onItemRangeInserted(
                sender: ObservableArrayList<CoinItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                PriceFormatter.log("originalSourcesChanged onItemRangeInserted")
                sender?.let {
                    val added = ArrayList<CoinItemViewModel>()
                    // Copies source indices from positionStart up to, but not including,
                    // positionStart + itemCount. For example, start 2 and count 2 copy indices 2
                    // and 3, which are then appended and sorted into place.
                    it.forEachIndexed { index, commentItemViewModel ->
                        if (index >= positionStart && index < positionStart + itemCount) {
                            added.add(commentItemViewModel)
                        }
                    }
                    sortedItemSource.addAll(added)
                    sortItems(sortedItemSource)
                }
            }

            override fun onItemRangeChanged(
                sender: ObservableArrayList<CoinItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                PriceFormatter.log("originalSourcesChanged onItemRangeChanged")
                // Changed items may change sort values, so the copy is rebuilt in full.
                onChanged(sender)

            }

        }
    }

    override fun onDestroyView() {
        // Clearing the view reference matters because the source listener stays registered until
        // onDestroy and may still call sortItems.
        recyclerView = null
        sortType.removeOnPropertyChangedCallback(sortTypeChanged)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // bindViewModel adds this listener once, and a cached view is reused without binding
        // again, so it is removed only when the fragment itself goes.
        if (::currentTpye.isInitialized) DataHolder.markerByTypeKey(currentTpye).removeOnListChangedCallback(originalSourcesChanged)
        super.onDestroy()
    }

    companion object {
        /**
         * MarketListFragment 实例对象
         * @return 实例
         */
        @JvmStatic
        fun newInstance(transactionPairType: String): MarketListFragment =
            MarketListFragment().apply {
                // bindViewModel reads this key back to pick the DataHolder list.
                arguments = Bundle().apply {
                    putString("TRANSACTIONPAIRTYPE", transactionPairType)
                }
            }
    }

    fun isShareViewModel(): Boolean {
        return true
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }
}
