/*
 * Adapts a list for RecyclerView by letting subclasses choose and fill a layout for each position.
 * onCreateViewHolder inflates that layout id, and onBindViewHolder passes the holder, position and
 * item to bindItem. Row clicks reach the single optional listener.
 */
package com.zenrofen.base.adapter

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * RecyclerView adapter over a fixed list: subclasses give the layout of each position and bind the
 * item into a ViewHolder that caches child views by id. The view type is the layout id.
 */
abstract class BaseRecyclerAdapter<T>(private val items: List<T>) : RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>() {

    /**
     * Rows read this field on each click, so a new listener or null also applies to rows already
     * created.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    abstract fun getItemLayout(i: Int): Int

    abstract fun bindItem(holder: ViewHolder, i: Int, itemData: T)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = getItemLayout(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = ViewHolder(view)
        view.setOnClickListener {
            // This is read on click because recycling changes a holder's position; NO_POSITION,
            // during removal or pending layout, is ignored.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(it, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position, items[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById runs once per id for each holder, and later calls hit this cache.
         */
        private val views = SparseArray<View>()

        fun getView(id: Int): View {
            var view = views.get(id)
            if (view == null) {
                view = itemView.findViewById(id)
                views.put(id, view)
            }
            return view
        }

        fun setText(id: Int, text: CharSequence?) {
            (getView(id) as TextView).text = text
        }
    }
}
