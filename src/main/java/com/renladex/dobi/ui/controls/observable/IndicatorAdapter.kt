/*
 * Feeds a pager with one page fragment and one data-bound indicator view per entry of an
 * observable list. getItem returns each entry's fragment, and getView inflates or reuses an
 * indicator view and binds the entry's label into it through the item template. A callback
 * registered at construction turns every kind of list change into a full notifyDataSetChanged, so
 * the pager re-reads the count, the pages and the indicators together.
 */
package com.renladex.dobi.ui.controls.observable

import android.databinding.DataBindingUtil
import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.databinding.ViewDataBinding
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrofen.base.binding.adapter.binders.ItemBinder
import com.renladex.dobi.ui.controls.viewpager.indicator.IndicatorPagerBinder
import java.lang.ref.WeakReference

class IndicatorAdapter<in T> constructor(private val itemSpacing: Int, private val itemSource: ObservableArrayList<IndicatorItem<T>>, private val fragmentManager: FragmentManager, private val itemTemplate: ItemBinder<T>) : IndicatorPagerBinder.PagerAdapter(fragmentManager) {
    init {
        // The callback holds this adapter only weakly, so the list's registration does not keep
        // the adapter alive; once the adapter is collected, later list changes are dropped
        // silently.
        itemSource.addOnListChangedCallback(ListCallback<T>(WeakReference(this)))
    }

    /**
     * The template picks the binding variable for this label, and the label is set on it before
     * the template's own bind runs. executePendingBindings then applies everything at once, so the
     * returned view already shows the label instead of waiting for the next frame.
     */
    private fun bindItem(holder: ViewHolder, position: Int) {
        val item = itemSource[position].indicatorLabel
        holder.binding.setVariable(itemTemplate.getBindingVariable(item), item)
        itemTemplate.bind(holder.binding, item)
        holder.binding.executePendingBindings()
    }

    override fun getCount(): Int = itemSource.size

    override fun getView(position: Int, contentView: View?, container: ViewGroup): View? {
        // The template's layout id is used only when contentView is null; a recycled view keeps
        // whatever layout it was first inflated with.
        val holder = ViewHolder.obtain(itemTemplate.getLayoutId(itemSource[position].indicatorLabel), contentView, container)
        bindItem(holder, position)
        val result = holder.binding.root
        // A null layoutParams passes this test but then fails the cast, so spacing is only safe
        // once the view has margin params. Half the spacing goes to each side, so a spacing of 10
        // gives 5 left and 5 right, and two neighbours end up 10 apart. The margins are added only
        // when the view is first inflated, so a recycled view keeps the spacing it already has.
        if (contentView == null && itemSpacing > 0 && (result.layoutParams == null || result.layoutParams is ViewGroup.MarginLayoutParams)) {
            (result.layoutParams as ViewGroup.MarginLayoutParams).rightMargin += itemSpacing / 2
            (result.layoutParams as ViewGroup.MarginLayoutParams).leftMargin += itemSpacing / 2
        }
        return result
    }

    override fun getItem(position: Int): Fragment = itemSource[position].fragment

    internal class ViewHolder private constructor(val binding: ViewDataBinding) {
        companion object {
            /**
             * With no view, inflates the layout without attaching it, since parent only supplies
             * context and layout params, and stores the new holder in the root's tag. With a view,
             * returns the holder from its tag, so a recycled view must have been made here or the
             * cast fails.
             */
            fun obtain(layoutId: Int, view: View?, parent: ViewGroup): ViewHolder {
                if (view == null) {
                    val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
                    val holder = ViewHolder(binding)
                    binding.root.setTag(holder)
                    return holder
                } else {
                    return view.tag as ViewHolder
                }
            }
        }
    }

    /**
     * Range positions and counts are ignored; every change falls through to onChanged.
     */
    internal class ListCallback<T>(private val adapter: WeakReference<IndicatorPagerBinder.PagerAdapter>) : ObservableList.OnListChangedCallback<ObservableArrayList<IndicatorItem<T>>>() {

        override fun onChanged(sender: ObservableArrayList<IndicatorItem<T>>?) {
            adapter.get()?.notifyDataSetChanged()
        }

        override fun onItemRangeMoved(sender: ObservableArrayList<IndicatorItem<T>>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
            onChanged(sender)
        }

        override fun onItemRangeChanged(sender: ObservableArrayList<IndicatorItem<T>>?, positionStart: Int, itemCount: Int) {
            onChanged(sender)
        }

        override fun onItemRangeInserted(sender: ObservableArrayList<IndicatorItem<T>>?, positionStart: Int, itemCount: Int) {
            onChanged(sender)
        }

        override fun onItemRangeRemoved(sender: ObservableArrayList<IndicatorItem<T>>?, positionStart: Int, itemCount: Int) {
            onChanged(sender)
        }
    }

}
