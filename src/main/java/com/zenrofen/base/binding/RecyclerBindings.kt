package com.zenrofen.base.binding

import android.databinding.InverseBindingListener
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.zenrofen.base.binding.adapter.BindingPagerAdapter
import com.zenrofen.base.binding.adapter.BindingRecyclerViewAdapter
import com.zenrofen.base.binding.adapter.binders.ItemBinder
import com.zenrofen.base.binding.command.ContextCommand
import com.zenrofen.base.binding.command.Executable

/**
 * Binding adapters of the base library that the generated bindings call: lists through
 * BindingRecyclerViewAdapter, commands run from clicks and editor actions, view pager position,
 * page listener and fragment pages.
 */
object RecyclerBindings {

    // View tag key under which bindPageListener keeps the listener it added
    private const val PAGE_LISTENER_KEY = -125

    // View tag key under which bindFragments keeps the collection its adapter shows
    private const val PAGER_ITEMS_KEY = -127

    /**
     * Shows itemSource in recyclerView through itemTemplate (a vertical list unless a layout
     * manager is already set); a header or footer layout of 0 means none.
     */
    @JvmStatic
    fun <T> bindRecyclerView(recyclerView: RecyclerView, itemSource: Collection<T>?, itemTemplate: ItemBinder<in T>?,
                             itemClickCommand: Executable?, itemLongClickCommand: Executable?,
                             headerLayout: Int, headerBR: Int, headerViewModel: Any?,
                             footer: Int, footerBR: Int, footerViewModel: Any?) {
        // Without a template no row can be bound, so the view is left as it is.
        if (itemTemplate == null) return
        // A layout manager already set is kept; only a missing one gets the vertical default.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        }
        @Suppress("UNCHECKED_CAST")
        var adapter = recyclerView.adapter as? BindingRecyclerViewAdapter<T>
        // The adapter is kept only when built on the very same template, and then just its source
        // is swapped; a different template gets a fresh adapter.
        if (adapter == null || adapter.itemTemplate !== itemTemplate) {
            adapter = BindingRecyclerViewAdapter(itemTemplate, itemSource)
            recyclerView.adapter = adapter
        } else {
            adapter.setItems(itemSource)
        }
        // Commands, header and footer are set on every call, so a null command or a 0 layout
        // clears an earlier one.
        adapter.setItemClickCommand(itemClickCommand)
        adapter.setItemLongClickCommand(itemLongClickCommand)
        adapter.setHeader(headerLayout, headerBR, headerViewModel)
        adapter.setFooter(footer, footerBR, footerViewModel)
    }

    /**
     * A click on view runs command with parameter, giving a ContextCommand the view's context
     * first.
     */
    @JvmStatic
    fun bindCommand(view: View, command: Executable?, parameter: Any?) {
        if (command == null) {
            // A null command removes an earlier listener rather than leaving it active.
            view.setOnClickListener(null)
            return
        }
        view.setOnClickListener { runCommand(command, it, parameter) }
    }

    /**
     * The IME action of view runs command with the view.
     */
    @JvmStatic
    fun bindEditorAction(view: TextView, command: Executable?) {
        if (command == null) {
            view.setOnEditorActionListener(null)
            return
        }
        // Returns whether the command ran, so an action it refuses falls through to the default
        // IME handling.
        view.setOnEditorActionListener { v, _, _ -> runCommand(command, v, v) }
    }

    /**
     * A click on the radio button runs command with its radio group.
     */
    @JvmStatic
    fun bindRadioCommand(button: CompoundButton, command: Executable?, group: View?) {
        if (command == null) {
            button.setOnClickListener(null)
            return
        }
        button.setOnClickListener { runCommand(command, it, group) }
    }

    /**
     * Enables or disables the group and every child in it.
     */
    @JvmStatic
    fun setGroupEnabled(group: ViewGroup, enabled: Boolean) {
        // Only direct children change; children of nested groups keep their state.
        group.isEnabled = enabled
        for (i in 0 until group.childCount) {
            group.getChildAt(i).isEnabled = enabled
        }
    }

    @JvmStatic
    fun getCurrentItem(viewPager: ViewPager): Int {
        return viewPager.currentItem
    }

    @JvmStatic
    fun setCurrentItem(viewPager: ViewPager, item: Int) {
        // Writing back the page just read from the pager changes nothing.
        if (viewPager.currentItem != item) {
            viewPager.currentItem = item
        }
    }

    /**
     * Calls listener.onChange whenever another page is selected; a later call replaces the
     * listener added by an earlier one.
     */
    @JvmStatic
    fun bindPageListener(viewPager: ViewPager, listener: InverseBindingListener?) {
        (viewPager.getTag(PAGE_LISTENER_KEY) as? ViewPager.OnPageChangeListener)?.let {
            // The old listener comes off before a new one is added, so repeated binds never stack
            // listeners.
            viewPager.removeOnPageChangeListener(it)
        }
        if (listener == null) {
            // The tag is cleared so a later bind does not try to remove a listener already gone.
            viewPager.setTag(PAGE_LISTENER_KEY, null)
            return
        }
        val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Fires for swipes and for setCurrentItem alike; the binding then reads the page
                // through getCurrentItem.
                listener.onChange()
            }
        }
        viewPager.addOnPageChangeListener(pageListener)
        // View.setTag rejects int keys whose top byte is below 2; -125 passes because its top byte
        // is 0xFF.
        viewPager.setTag(PAGE_LISTENER_KEY, pageListener)
    }

    /**
     * Shows the fragments as the pages of viewPager; binding the same collection again keeps the
     * adapter, which follows an ObservableList by itself.
     */
    @JvmStatic
    fun bindFragments(viewPager: ViewPager, fragments: Collection<Fragment>?, fragmentManager: FragmentManager?) {
        if (fragments == null || fragmentManager == null) return
        // Compared by identity: an equal but different collection still gets a new adapter.
        if (viewPager.adapter != null && viewPager.getTag(PAGER_ITEMS_KEY) === fragments) return
        viewPager.adapter = BindingPagerAdapter(fragmentManager, fragments)
        viewPager.setTag(PAGER_ITEMS_KEY, fragments)
    }

    private fun runCommand(command: Executable, view: View, parameter: Any?): Boolean {
        if (command is ContextCommand<*>) {
            // The context is set before canExecute, so both the check and the run can use it.
            command.setContext(view.context)
        }
        // A refused command does nothing and reports false.
        if (command.canExecute(parameter)) {
            command.execute(parameter)
            return true
        }
        return false
    }
}
