/*
 * Drives a RecyclerView from a list of items plus an optional header row and footer row, each row
 * inflated by data binding from a layout id that also serves as its view type. Adapter positions
 * are shifted by the header: position 0 is the header when a header layout is set, the last
 * position is the footer when a footer layout is set, and every row in between maps to the item at
 * position minus headerCount. When the source is an ObservableList, listCallback forwards its
 * changes as shifted notify calls; it is added in setItems and on attach, and removed on detach or
 * replacement. Item roots carry their item as a view tag, so onClick and onLongClick can hand it
 * to the click commands.
 */
package com.zenrofen.base.binding.adapter

import android.databinding.DataBindingUtil
import android.databinding.ObservableList
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrofen.base.binding.adapter.binders.ItemBinder
import com.zenrofen.base.binding.adapter.holder.BindingViewHolder
import com.zenrofen.base.binding.command.Executable
import com.zenrofen.base.binding.command.ContextCommand

/**
 * Binds each item of a collection to the layout its ItemBinder picks, setting the item as the
 * binder's variable. An ObservableList source keeps the rows in step with its changes. An optional
 * header and footer row bind their own view model. Clicks on item rows run the click commands with
 * the item.
 */
open class BindingRecyclerViewAdapter<T>(val itemTemplate: ItemBinder<in T>, collection: Collection<T>?)
    : RecyclerView.Adapter<BindingViewHolder>(), View.OnClickListener, View.OnLongClickListener {

    companion object {
        /**
         * Key for View.setTag under which onBindViewHolder stores each item row's item and run
         * reads it back.
         */
        private const val ITEM_MODEL = -124
    }

    /**
     * Null means no source; getItemCount then counts only the header and footer, so the items!!
     * branches below are never reached.
     */
    var items: List<T>? = null
        private set

    private var inflater: LayoutInflater? = null
    private var clickCommand: Executable? = null
    private var longClickCommand: Executable? = null

    /**
     * A layout id of 0 means no header; headerCount, isHeader and getItemViewType all test it, and
     * a nonzero id is also the header's view type.
     */
    private var headerLayout = 0
    private var headerVariable = 0
    private var headerViewModel: Any? = null
    private var footerLayout = 0
    private var footerVariable = 0
    private var footerViewModel: Any? = null

    /**
     * Turns list positions into adapter positions by adding headerCount(); with a header,
     * inserting 2 items at list index 3 notifies an insert of 2 at adapter position 4. Moves fall
     * back to a full refresh.
     */
    private val listCallback = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>) = notifyDataSetChanged()

        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart + headerCount(), itemCount)

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart + headerCount(), itemCount)

        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) =
                notifyDataSetChanged()

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount)
    }

    init {
        setItems(collection)
    }

    /**
     * Replaces the source; a list is used as it is, any other collection is copied.
     */
    fun setItems(collection: Collection<T>?) {
        val old = items
        // Setting the same instance again returns early, so its callback is not added a second
        // time.
        if (old === collection) return
        // The old ObservableList must lose the callback, or its later changes would still notify
        // this adapter with positions of a list it no longer shows.
        if (old is ObservableList<T>) {
            old.removeOnListChangedCallback(listCallback)
        }
        // A List is kept by reference so an ObservableList can be watched; any other Collection is
        // copied into an ArrayList, so later changes to it are not seen.
        items = when (collection) {
            null -> null
            is List<T> -> collection
            else -> ArrayList(collection)
        }
        (items as? ObservableList<T>)?.addOnListChangedCallback(listCallback)
        notifyDataSetChanged()
    }

    fun setItemClickCommand(command: Executable?) {
        clickCommand = command
    }

    fun setItemLongClickCommand(command: Executable?) {
        longClickCommand = command
    }

    /**
     * Passing layoutId 0 removes the header; each call refreshes all rows because the offset of
     * every item may change.
     */
    fun setHeader(layoutId: Int, variableId: Int, viewModel: Any?) {
        headerLayout = layoutId
        headerVariable = variableId
        headerViewModel = viewModel
        notifyDataSetChanged()
    }

    fun setFooter(layoutId: Int, variableId: Int, viewModel: Any?) {
        footerLayout = layoutId
        footerVariable = variableId
        footerViewModel = viewModel
        notifyDataSetChanged()
    }

    private fun headerCount() = if (headerLayout != 0) 1 else 0

    private fun footerCount() = if (footerLayout != 0) 1 else 0

    private fun isHeader(position: Int) = headerLayout != 0 && position == 0

    /**
     * With 3 items, a header and a footer, itemCount is 5, so the footer is position 4 and the
     * items fill positions 1 to 3.
     */
    private fun isFooter(position: Int) = footerLayout != 0 && position == itemCount - 1

    override fun getItemCount(): Int = (items?.size ?: 0) + headerCount() + footerCount()

    /**
     * The view type is the layout id to inflate.
     */
    override fun getItemViewType(position: Int): Int {
        // Header and footer are tested first; item layouts come from itemTemplate, which can pick
        // a different layout per item, and the id goes on to onCreateViewHolder as viewType.
        return when {
            isHeader(position) -> headerLayout
            isFooter(position) -> footerLayout
            else -> itemTemplate.getLayoutId(items!![position - headerCount()])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // The inflater is created from the first parent's context and reused for every later
        // holder.
        val layoutInflater = inflater ?: LayoutInflater.from(parent.context).also { inflater = it }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding
        when {
            // Listeners are cleared because holders are recycled by view type, so a root may still
            // carry listeners from showing an item with the same layout.
            isHeader(position) -> {
                binding.setVariable(headerVariable, headerViewModel)
                binding.root.setOnClickListener(null)
                binding.root.setOnLongClickListener(null)
            }
            isFooter(position) -> {
                binding.setVariable(footerVariable, footerViewModel)
                binding.root.setOnClickListener(null)
                binding.root.setOnLongClickListener(null)
            }
            else -> {
                val item = items!![position - headerCount()]
                // The item is set under the variable id the binder gives for it, and then the
                // binder's bind can do further work on the binding.
                binding.setVariable(itemTemplate.getBindingVariable(item), item)
                itemTemplate.bind(binding, item)
                // The tag lets run find the row's item from the clicked view without looking up
                // its adapter position.
                binding.root.setTag(ITEM_MODEL, item)
                if (itemTemplate.isClickable(item)) {
                    binding.root.setOnClickListener(this)
                    binding.root.setOnLongClickListener(this)
                } else {
                    binding.root.setOnClickListener(null)
                    binding.root.setOnLongClickListener(null)
                    // Set last because setOnClickListener, even with null, marks the view
                    // clickable.
                    binding.root.isClickable = false
                }
            }
        }
        // Runs the pending bindings now rather than on the next frame, so the row shows its item's
        // values before RecyclerView measures it.
        binding.executePendingBindings()
    }

    override fun onClick(v: View) {
        run(clickCommand, v)
    }

    override fun onLongClick(v: View): Boolean {
        return run(longClickCommand, v)
    }

    /**
     * Shared by click and long click; a long click counts as consumed only when a command is set.
     * A ContextCommand first receives the clicked view's context, then canExecute is asked with
     * the tagged item, and the click counts as handled even when it refuses.
     */
    private fun run(command: Executable?, v: View): Boolean {
        command ?: return false
        if (command is ContextCommand<*>) {
            command.setContext(v.context)
        }
        val item = v.getTag(ITEM_MODEL)
        if (command.canExecute(item)) {
            command.execute(item)
        }
        return true
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        (items as? ObservableList<T>)?.removeOnListChangedCallback(listCallback)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (items as? ObservableList<T>)?.let {
            // Removing before adding keeps the callback registered once when it was already added
            // in setItems before attaching.
            it.removeOnListChangedCallback(listCallback)
            it.addOnListChangedCallback(listCallback)
        }
    }
}
