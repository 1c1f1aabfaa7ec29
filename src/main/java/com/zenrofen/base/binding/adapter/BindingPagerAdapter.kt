/*
 * Shows a list of Fragments as ViewPager pages and refreshes the pager whenever that list changes.
 * The constructor either uses the given list directly, if it is already observable, or copies it
 * into a new ObservableArrayList. It then registers an ItemsChangeListener on the list. Every
 * insert, remove, move, range change or general change triggers a full notifyDataSetChanged on the
 * main thread, whatever range was reported.
 */
package com.zenrofen.base.binding.adapter

import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.zenrofen.base.utils.LazyValue

class BindingPagerAdapter(fm: FragmentManager, items: Collection<Fragment>) : FragmentStatePagerAdapter(fm) {

    /**
     * This is the caller's own list when one was observable, so mutations made through that list
     * update the pager; a copied list does not track later changes to the source collection.
     */
    private val items: ObservableList<Fragment>
    private val changeListener: ItemsChangeListener<Fragment>

    init {
        changeListener = ItemsChangeListener(this)
        // Only an ObservableList can report changes, so any other Collection is copied once at
        // construction.
        if (items is ObservableList<Fragment>)
            this.items = items
        else {
            this.items = ObservableArrayList<Fragment>()
            (this.items as ObservableArrayList<Fragment>).addAll(items)
        }
        // The listener is registered after items is assigned, so every later mutation of the list
        // reaches the adapter.
        this.items.addOnListChangedCallback(changeListener)
    }


    override fun getCount(): Int {
        return items.size
    }

    /**
     * position must lie in 0 until getCount(); anything else makes the list index throw.
     */
    override fun getItem(position: Int): Fragment {
        return items[position]
    }

    // Forwards list changes to the adapter, posting to the main thread when called from another thread.
    class ItemsChangeListener<T>(adapter: BindingPagerAdapter) : ObservableList.OnListChangedCallback<ObservableList<T>>() {

        /**
         * Each callback reads the adapter through getAdapter() and does nothing when the result is
         * null.
         */
        private val adapterReference: BindingPagerAdapter? by LazyValue { adapter }

        private fun getAdapter(): BindingPagerAdapter? {
            return adapterReference
        }

        override fun onChanged(sender: ObservableList<T>) {
            val adapter = getAdapter()
            // myLooper() is null on a thread without a Looper, so such threads also take the
            // posting branch.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            } else {
                // The adapter is read before posting, so the runnable checks and notifies that
                // same reference after the current call has returned.
                Handler(Looper.getMainLooper()).post(Runnable {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                    }
                })
            }


        }

        /**
         * Changed ranges are not forwarded item by item; the whole adapter is refreshed, just as
         * it is for every other callback.
         */
        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            val adapter = getAdapter()
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            } else {
                Handler(Looper.getMainLooper()).post(Runnable {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                    }
                })
            }
        }

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            // The early return here does the same job as the null checks inside the other
            // callbacks.
            val adapter = getAdapter() ?: return
            if (Looper.myLooper() == Looper.getMainLooper()) {
                adapter.notifyDataSetChanged()
            } else {
                Handler(Looper.getMainLooper()).post(Runnable { adapter.notifyDataSetChanged() })
            }
        }

        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            val adapter = getAdapter()
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            } else {
                Handler(Looper.getMainLooper()).post(Runnable {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                    }
                })
            }
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            val adapter = getAdapter() ?: return
            if (Looper.myLooper() == Looper.getMainLooper()) {
                adapter.notifyDataSetChanged()
            } else {
                Handler(Looper.getMainLooper()).post(Runnable { adapter.notifyDataSetChanged() })
            }
        }


    }
}
