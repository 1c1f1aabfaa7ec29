/*
 * Adapts an observable list of section nodes to a RecyclerView, showing each section as a header
 * row, one row per child and an optional footer row. A SectionBinder supplies the child lists and
 * the ItemBinders. The binders' layout ids double as view types, so onCreateViewHolder inflates
 * whatever layout the type names. Four parallel arrays map each adapter position to its section
 * index, child index and row kind. rebuild fills them, lookups build them on first use, and the
 * list callback rebuilds them on every change. Clicks pass the bound object, stored as a view tag,
 * to the click and long-click Executables.
 */
package com.zenrofen.base.binding.adapter

import android.databinding.DataBindingUtil
import android.databinding.ObservableList
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrofen.base.binding.adapter.holder.BindingViewHolder
import com.zenrofen.base.binding.adapter.binders.SectionBinder
import com.zenrofen.base.binding.command.Executable
import com.zenrofen.base.utils.LazyValue

class BindingSectionedRecyclerViewAdapter<TPNode, TCNode> : RecyclerView.Adapter<BindingViewHolder>(), View.OnClickListener, View.OnLongClickListener {

    companion object {

        // View tag key under which the bound item is stored for click handling
        private const val TAG_KEY = -126
    }

    /**
     * Section nodes; while null, getNodeCount reports 0 and no index is built.
     */
    private var nodes: ObservableList<TPNode>? = null

    /**
     * Created from the first parent's context and reused for every later inflate.
     */
    private var inflater: LayoutInflater? = null

    /**
     * Each handler receives the tag object of the pressed row and is asked canExecute before
     * execute.
     */
    private var clickHandler: Executable? = null
    private var longClickHandler: Executable? = null
    /**
     * Supplies child lists and binders; it must be set before any position is queried, since every
     * lookup dereferences it with !!.
     */
    private var sectionBinder: SectionBinder<TPNode, TCNode>? = null

    /**
     * Listens to nodes for changes and is unregistered in onDetachedFromRecyclerView.
     */
    private var sectionCallback: BindingListCallback<TPNode, TCNode>? = null

    // Per adapter position: index of the section node
    private var nodeIndices: IntArray? = null

    // Per adapter position: index of the child inside its section
    private var childIndices: IntArray? = null

    /**
     * A row with both flags false is a child row, and only for those rows is the childIndices
     * entry meaningful.
     */
    private var headerFlags: BooleanArray? = null
    private var footerFlags: BooleanArray? = null

    /**
     * Total rows across all sections, kept in step with the arrays by rebuild; it stays at its
     * initial 0 until the first rebuild.
     */
    private var itemCount: Int = 0

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        nodes?.removeOnListChangedCallback(sectionCallback)
    }

    private fun getNodeCount(): Int {

        return nodes?.size ?: 0
    }

    /**
     * Order matters: the count sizes the arrays and buildIndex fills them, so the fill must come
     * last; each call replaces all four arrays.
     */
    private fun rebuild() {
        itemCount = countItems()
        allocateArrays(itemCount)
        buildIndex()
    }

    /**
     * Counts children from getChildNodes plus one header, plus one footer whenever a footer binder
     * exists with a positive layout id. Example: two sections with 3 and 0 children and a footer binder give 4+2+... = 4 + 2
     * = 6 rows... that is (3+1+1)+(0+1+1) = 7.
     */
    private fun countItems(): Int {
        var count = 0
        for (i in 0 until getNodeCount()) {
            sectionBinder!!.let {
                count += (it.getChildNodes(nodes!![i])?.size ?: 0) + 1 + if (it.getFooterBinder() == null || it.getFooterBinder()!!.getLayoutId(nodes!![i]) <= 0) 0 else 1
            }
        }

        return count
    }


    private fun allocateArrays(size: Int) {
        nodeIndices = IntArray(size)
        childIndices = IntArray(size)
        headerFlags = BooleanArray(size)
        footerFlags = BooleanArray(size)
    }


    // Maps every adapter position to its section header, child or footer
    private fun buildIndex() {
        // i walks adapter positions, j sections and k children; section 0 with two children and a
        // footer plus section 1 with none and footer layout id 0 give header(0,0), child(0,0),
        // child(0,1), footer(0,0), header(1,0).
        var i = 0
        for (j in 0 until getNodeCount()) {
            recordEntry(i++, true, false, j, 0)
            sectionBinder!!.let {
                // Counts children as countItems does, by the getChildNodes size, so every slot is
                // filled and no child index lies past its list.
                for (k in 0 until (it.getChildNodes(nodes!![j])?.size ?: 0)) {
                    recordEntry(i++, false, false, j, k)
                }
                if (it.getFooterBinder() != null){
                    // A footer row is written only for a positive layout id, matching the slot
                    // countItems reserves for it.
                    if (it.getFooterBinder()!!.getLayoutId(nodes!![j]) > 0) {
                        recordEntry(i++, false, true, j, 0)
                    }
                }
            }

        }

    }

    /**
     * Headers and footers are stored with child index 0, which no caller reads for those rows.
     */
    private fun recordEntry(i: Int, isHeader: Boolean, isFooter: Boolean, j: Int, k: Int) {
        headerFlags!![i] = isHeader
        footerFlags!![i] = isFooter
        nodeIndices!![i] = j
        childIndices!![i] = k
    }

    /**
     * Builds the index only once, when both nodes and sectionBinder exist; later changes reach the
     * arrays only through the callback's rebuild calls.
     */
    override fun getItemCount(): Int {
        if (nodeIndices == null && nodes != null && sectionBinder != null) {
            rebuild()
        }
        return itemCount
    }

    /**
     * layoutId is the view type from getItemViewType, a layout resource id, so it is inflated
     * directly; attachToParent is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, layoutId: Int): BindingViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.context)
        }
        return BindingViewHolder(DataBindingUtil.inflate(inflater!!, layoutId, viewGroup, false))
    }

    /**
     * The row's layout id is its view type, so rows whose binders, or one CompositeItemBinder
     * choosing per item, give different layouts get separate view holders; here i is the section
     * index and j the child index.
     */
    override fun getItemViewType(pos: Int): Int {
        if (nodeIndices == null) {
            rebuild()
        }
        val i = nodeIndices!![pos]
        val j = childIndices!![pos]
        sectionBinder!!.let {
            when {
                isHeader(pos) -> return it.getHeaderBinder().getLayoutId(nodes!![i])
                isFooter(pos) -> return it.getFooterBinder()!!.getLayoutId(nodes!![i])
                else -> {
                    val node = it.getChildNodes(nodes!![i])
                    return if (node != null && node.size <= j) {
                        -1
                    } else it.getChildBinder().getLayoutId(node!![j])
                }
            }
        }

    }

    /**
     * Rebuilds first if no index exists; position must lie below itemCount or the array read
     * throws.
     */
    fun isHeader(position: Int): Boolean {
        if (headerFlags == null) {
            rebuild()
        }
        return headerFlags!![position]
    }

    fun isFooter(position: Int): Boolean {
        if (footerFlags == null){
            rebuild()
        }
        return footerFlags!![position]
    }

    /**
     * Reads the arrays without the null checks the other lookups make, so it relies on
     * getItemCount or getItemViewType having built them first.
     */
    override fun onBindViewHolder(viewHolder: BindingViewHolder, pos: Int) {
        val i = nodeIndices!![pos]
        val j = childIndices!![pos]
        val o = nodes!![i]
        sectionBinder!!.let {
            if (isHeader(pos)) {
                val header = it.getHeaderBinder()
                // The variable is set to the section node before the binder's own bind step, and
                // the tag lets onClick hand the same node to the handler.
                viewHolder.binding.setVariable(header.getBindingVariable(o), o)
                header.bind(viewHolder.binding, o)
                viewHolder.binding.root.setTag(TAG_KEY, o)
                // A non-clickable row flushes its bindings and returns early, skipping the
                // listener setup at the end.
                if (!header.isClickable(o)) {
                    viewHolder.binding.root.isClickable = false
                    viewHolder.binding.executePendingBindings()
                    return
                }
            }else if(isFooter(pos)){
                val footer = it.getFooterBinder()!!
                viewHolder.binding.setVariable(footer.getBindingVariable(o), o)
                footer.bind(viewHolder.binding, o)
                viewHolder.binding.root.setTag(TAG_KEY, o)
                if (!footer.isClickable(o)) {
                    viewHolder.binding.root.isClickable = false
                    viewHolder.binding.executePendingBindings()
                    return
                }
            } else {
                val node = it.getChildNodes(o)
                // A child index at or past the current list's end leaves the holder unbound.
                if (node != null && node.size <= j) {
                    return
                }
                val childItem = node!![j]
                val child = it.getChildBinder()
                viewHolder.binding.setVariable(child.getBindingVariable(childItem), childItem)
                child.bind(viewHolder.binding, childItem)
                viewHolder.binding.root.setTag(TAG_KEY, childItem)
                if (!child.isClickable(childItem)) {
                    viewHolder.binding.root.isClickable = false
                    viewHolder.binding.executePendingBindings()
                    return
                }
            }
            // Reached only by clickable rows of any kind; the adapter itself is the listener and
            // reads back the tag set above.
            viewHolder.binding.root.isClickable = true
            viewHolder.binding.root.setOnClickListener(this)
            viewHolder.binding.root.setOnLongClickListener(this)
            viewHolder.binding.executePendingBindings()
        }
    }

    /**
     * Does nothing without a handler or when canExecute rejects the tag.
     */
    override fun onClick(v: View) {
        clickHandler?.let {
            val data = v.getTag(TAG_KEY)
            if (it.canExecute(data)) {
                it.execute(data)
            }
        }
    }

    /**
     * Consumes the long press whenever a handler exists, even if canExecute rejects the data, so
     * no click follows it; without a handler it returns false.
     */
    override fun onLongClick(v: View): Boolean {
        if (longClickHandler == null) {
            return false
        }
        val data = v.getTag(TAG_KEY)
        if (longClickHandler!!.canExecute(data)) {
            longClickHandler!!.execute(data)
        }
        return true
    }

    /**
     * Rebuilds the index and refreshes the whole list on every kind of change to the section list.
     */
    private class BindingListCallback<TPNode, TCNode>(
            bindingRecyclerViewAdapter: BindingSectionedRecyclerViewAdapter<TPNode, TCNode>) : ObservableList.OnListChangedCallback<ObservableList<TPNode>>(){

        private val adapterReference: BindingSectionedRecyclerViewAdapter<TPNode, TCNode>? by LazyValue { bindingRecyclerViewAdapter }


        private fun getAdapter() = adapterReference

        override fun onChanged(sender: ObservableList<TPNode>) {
            getAdapter()?.run {
                notifyDataSetChanged()
                rebuild()
            }
        }

        override fun onItemRangeInserted(sender: ObservableList<TPNode>, positionStart: Int, itemCount: Int) {
            getAdapter()?.run {
                // Positions here are section indices, not adapter positions, so the whole list is
                // refreshed after rebuilding the index.
                rebuild()
                notifyDataSetChanged()
            }
        }

        override fun onItemRangeMoved(sender: ObservableList<TPNode>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            getAdapter()?.run {
                // Refreshes the whole list, since section indices are not adapter positions.
                rebuild()
                notifyDataSetChanged()
            }
        }

        /**
         * Range details are ignored, because one removed or changed section can shift every later
         * adapter position.
         */
        override fun onItemRangeRemoved(sender: ObservableList<TPNode>, positionStart: Int, itemCount: Int) {
            getAdapter()?.run {
                rebuild()
                notifyDataSetChanged()
            }
        }

        override fun onItemRangeChanged(sender: ObservableList<TPNode>, positionStart: Int, itemCount: Int) {
            getAdapter()?.run {
                rebuild()
                notifyDataSetChanged()
            }
        }
    }


}
