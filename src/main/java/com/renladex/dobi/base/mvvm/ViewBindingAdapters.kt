/*
 * Data-binding adapters that connect view-model values, observable lists and commands to views: a
 * two-way nickname field, refresh and load-more on a SmartRefreshLayout driven by a
 * ParameterCommand, lists rendered into a ViewFlipper, CarouselView or RecyclerView, images,
 * compound drawables, title buttons, a pager indicator and a QR code. Adapters that take an
 * ObservableList register a change callback whose every event, whatever its range, reruns the same
 * routine that did the first render. Two WeakHashMaps keyed by the view keep the cleanup or
 * decoration from the previous bind, so a rebind of the same view replaces it instead of stacking
 * a second one. The @JvmStatic functions near the end forward alternative names to the adapters
 * above.
 */
package com.renladex.dobi.base.mvvm

import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.databinding.InverseBindingAdapter
import android.databinding.InverseBindingListener
import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import com.bigkoo.quicksidebar.QuickSideBarView
import com.zenrofen.base.binding.RecyclerBindings
import com.zenrofen.base.binding.adapter.binders.ItemBinder
import com.zenrofen.base.binding.command.ContextCommand
import com.zenrofen.base.binding.command.Executable
import com.zenrofen.base.binding.command.ParameterCommand
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.renladex.dobi.ui.controls.CarouselView
import com.renladex.dobi.ui.controls.DecimalInputFilter
import com.renladex.dobi.ui.controls.EditNicknameView
import com.renladex.dobi.ui.controls.observable.IndicatorAdapter
import com.renladex.dobi.ui.controls.observable.IndicatorItem
import com.renladex.dobi.ui.controls.titleView.TitleView
import com.renladex.dobi.ui.controls.viewpager.indicator.ColorScrollBar
import com.renladex.dobi.ui.controls.viewpager.indicator.Indicator
import com.renladex.dobi.ui.controls.viewpager.indicator.IndicatorPagerBinder
import com.renladex.dobi.ui.controls.viewpager.indicator.ScrollIndicatorView
import com.renladex.dobi.utils.QrCodeUtils
import com.renladex.dobi.utils.LogoUtils
import com.renladex.dobi.utils.indicator.CarouselIndicator
import com.renladex.dobi.image.ImageLoader
import com.zenrofen.base.utils.LazyValue
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object ViewBindingAdapters {
    /**
     * Wires the "editNicknameAttrChanged" event that the "editNickname" inverse adapter below
     * names. A null listener, which is what a one-way binding passes, leaves the view untouched.
     */
    @BindingAdapter("editNicknameAttrChanged")
    @JvmStatic
    fun bindEditNicknameChangedListener(view: EditNicknameView, inverseBindingListener: InverseBindingListener?) {
        if (inverseBindingListener == null) {
            return
        }
        // Fires once at bind time so the binding reads the view's current nickname right away,
        // before any edit occurs.
        inverseBindingListener.onChange()
        view.setEditNicknameChangedListener {
            inverseBindingListener.onChange()
        }
    }


    @BindingAdapter("keyDownCommand")
    @JvmStatic
    fun setKeyDownCommand(view: EditNicknameView, command: Executable) {
        view.setKeyDownCommand(command)
    }

    /**
     * The direction is inverted from what the name might suggest: a non-empty collection hides the
     * view (GONE) and an empty one shows it (VISIBLE). For example, a list of 3 items gives GONE,
     * and after all three are removed it gives VISIBLE.
     */
    @BindingAdapter(requireAll = true,
            value = ["visibilityWithEmptyCollection"])
    @JvmStatic
    fun <T> bindVisibilityWithEmptyCollection(view: View, sources: Collection<T>) {
        // The view is read through LazyValue here and through a weak reference in the callback
        // below, and both skip their work when it yields null.
        val viewRef by LazyValue { view }
        viewRef?.let {
            applyVisibility(it, if (sources.isNotEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            })
        }
        // Any callback left by an earlier bind of this view is removed first.
        visibilityReleases.remove(view)?.invoke()
        // A plain Collection is evaluated once at bind time; only an ObservableList keeps the
        // visibility in step with later changes.
        if (sources is ObservableList<T>) {
            // The callback is removed while the view is detached and added again when it is
            // reattached, and the next bind of this view removes it for good.
            val viewWeak = WeakReference(view)
            val callback = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
                override fun onChanged(list: ObservableList<T>?) {
                    viewWeak.get()?.let {
                        applyVisibility(it, if (list?.isNotEmpty() == true) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        })
                    }
                }

                // Every range event recomputes from the whole list, so positions and counts are
                // ignored.
                override fun onItemRangeRemoved(list: ObservableList<T>?, positionStart: Int, itemCount: Int) {
                    onChanged(list)
                }

                override fun onItemRangeMoved(sender: ObservableList<T>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    onChanged(sender)
                }

                override fun onItemRangeInserted(list: ObservableList<T>?, positionStart: Int, itemCount: Int) {
                    onChanged(list)
                }

                override fun onItemRangeChanged(list: ObservableList<T>?, positionStart: Int, itemCount: Int) {
                    onChanged(list)
                }
            }
            sources.addOnListChangedCallback(callback)
            val attachListener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing before adding keeps the callback registered once. The first attach
                    // after the add at the line above would otherwise register it a second time.
                    sources.removeOnListChangedCallback(callback)
                    sources.addOnListChangedCallback(callback)
                    // Changes made while the view was detached were not observed, so the
                    // visibility is recomputed from the list's current contents.
                    callback.onChanged(sources)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    sources.removeOnListChangedCallback(callback)
                }
            }
            view.addOnAttachStateChangeListener(attachListener)
            // The stored cleanup holds the list and both listeners, and reaches the view only
            // weakly. Running it detaches the callback from the list and the attach listener from
            // the view.
            visibilityReleases[view] = {
                sources.removeOnListChangedCallback(callback)
                viewWeak.get()?.removeOnAttachStateChangeListener(attachListener)
            }
        }
    }

    /**
     * Each call adds one more callback to the list. The only removal is the one inside the
     * callback itself.
     */
    @BindingAdapter("letters")
    @JvmStatic
    fun bindLetters(view: QuickSideBarView, letters: ObservableList<String>) {
        view.setLetters(letters)

        val viewRef by LazyValue { view }
        letters.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<String>>() {
            override fun onChanged(sender: ObservableList<String>?) {
                // stop listening once the view is gone
                viewRef?.let {
                    it.setLetters(letters)
                } ?: letters.removeOnListChangedCallback(this)
            }

            override fun onItemRangeRemoved(sender: ObservableList<String>?, positionStart: Int, itemCount: Int) {
                onChanged(sender)
            }

            override fun onItemRangeMoved(sender: ObservableList<String>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                onChanged(sender)
            }

            override fun onItemRangeInserted(sender: ObservableList<String>?, positionStart: Int, itemCount: Int) {
                onChanged(sender)
            }

            override fun onItemRangeChanged(sender: ObservableList<String>?, positionStart: Int, itemCount: Int) {
                onChanged(sender)
            }
        })
    }


    /**
     * Paired with the "editNicknameAttrChanged" event. The binding calls this after that event
     * fires and writes the result back to the view model.
     */
    @InverseBindingAdapter(attribute = "editNickname", event = "editNicknameAttrChanged")
    @JvmStatic
    fun getEditNickname(view: EditNicknameView): String {
        return view.getEditNickname()
    }

    @BindingAdapter("editNickname")
    @JvmStatic
    fun setEditNicknameText(view: EditNicknameView, nickname: String) {
        // Skipping equal values keeps a two-way update from writing the same nickname back into
        // the view it just came from.
        if (view.getEditNickname() != nickname) {
            view.setEditNickname(nickname)
        }
    }


    @BindingAdapter("changeSuccess")
    @JvmStatic
    fun triggerChangeSuccess(view: EditNicknameView, isSuccess: Boolean) {
        // The view model flips the flag on each saved rename, so either value ends editing.
        view.triggerChange()
    }

    @BindingAdapter("canLoadMore")
    @JvmStatic
    fun setCanLoadMore(view: SmartRefreshLayout, flag: Boolean) {
        view.setEnableLoadMore(flag)
    }

    @BindingAdapter("isUserLogin")
    @JvmStatic
    fun setUserLogin(editNicknameView: EditNicknameView, isUserLogin:Boolean) {
        editNicknameView.setLogin(isUserLogin)
    }

    @BindingAdapter("canRefresh")
    @JvmStatic
    fun setCanRefresh(view: SmartRefreshLayout, canRefresh: Boolean) {
        view.setEnableRefresh(canRefresh)
    }


    @BindingAdapter("srcRes")
    @JvmStatic
    fun setImageRes(view: ImageView, res: Int) {
        view.setImageResource(res)
    }

    @BindingAdapter("backgroundRes")
    @JvmStatic
    fun setBackgroundDrawable(view: View, background: Drawable){
        view.background = background
    }

    /**
     * With requireAll = false, any attribute left unset arrives as null, 0 or false. An empty or
     * missing source shows only the placeholder. In the circle case it goes through the loader;
     * otherwise it is set directly, and the method returns before `into`.
     */
    @BindingAdapter(value = ["source", "placeholder", "isCircle"], requireAll = false)
    @JvmStatic
    fun loadImage(view: ImageView, source: String?, placeholder:Int, isCircle: Boolean) {
        val builder = when {
            source.isNullOrEmpty() -> {
                if (isCircle) ImageLoader.loadResource(view.context.applicationContext, placeholder)
                else {
                    view.setImageResource(placeholder)
                    return
                }
            }
            // The `!!` cannot throw here, because null and empty sources were taken by the first
            // branch.
            isCircle -> ImageLoader.loadCircle(view.context.applicationContext, source!!, placeholder)
            else -> ImageLoader.loadUrlPlaceholder(view.context.applicationContext, source!!, placeholder)
        }
        builder.into(view)
    }

    @BindingAdapter(requireAll = true, value = ["label"])
    @JvmStatic
    fun setLabelText(view: TextView, label: Any?) {
        // A CharSequence is kept as is, so any spans survive. Null becomes empty text, and any
        // other value uses toString; for example, 42 becomes "42".
        val text = when(label) {
            null -> ""
            is CharSequence -> label
            else -> label.toString()
        }
        view.text = text
    }

    /**
     * A resource id of 0, which is also the value of any unset attribute, keeps the drawable
     * already at that side. For example, drawableLeft = some icon with the rest unset replaces
     * only the left drawable. Indexes 0 to 3 follow the left, top, right, bottom order of
     * compoundDrawables.
     */
    @BindingAdapter(requireAll = false,
            value = ["drawableLeft", "drawableTop", "drawableRight", "drawableBottom"])
    @JvmStatic
    fun setCompoundDrawables(view: TextView, drawableLeft: Int, drawableTop: Int, drawableRight: Int, drawableBottom: Int) {
        fun getDrawable(res: Int, position: Int): Drawable? {
            val d = if (res == 0) {
                view.compoundDrawables[position]
            } else {
                val d = view.context.getDrawable(res)
                // setCompoundDrawables draws with each drawable's own bounds, so a freshly loaded
                // drawable is given its minimum size; left at empty bounds it would not appear.
                d?.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                d
            }
            return d
        }

        val left = getDrawable(drawableLeft, 0)
        val top = getDrawable(drawableTop, 1)
        val right = getDrawable(drawableRight, 2)
        val bottom = getDrawable(drawableBottom, 3)
        view.setCompoundDrawables(left, top, right, bottom)
    }

    /**
     * Every change of the list rebuilds all of the flipper's children. A ContextCommand receives
     * the view's context before any item can be clicked.
     */
    @BindingAdapter(requireAll = false,
            value = ["itemSource", "itemTemplate", "itemClickCommand"])
    @JvmStatic
    fun <T> bindFlipperItems(view:ViewFlipper, src: ObservableArrayList<T>, itemTemplate: ItemBinder<in T>, executable: Executable?) {
        if (executable != null && executable is ContextCommand<*>) {
            executable.bindContext(view.context)
        }
        populateFlipper(view, src, itemTemplate, executable)

        val viewWeak by LazyValue {view}
        src.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableArrayList<T>>() {
            override fun onChanged(sender: ObservableArrayList<T>?) {
                viewWeak?.let {
                    populateFlipper(it, src, itemTemplate, executable)
                } ?: src.removeOnListChangedCallback(this)
            }

            override fun onItemRangeRemoved(sender: ObservableArrayList<T>?, positionStart: Int, itemCount: Int) {
                onChanged(sender)
            }

            override fun onItemRangeMoved(sender: ObservableArrayList<T>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                onChanged(sender)
            }

            override fun onItemRangeInserted(sender: ObservableArrayList<T>?, positionStart: Int, itemCount: Int) {
                onChanged(sender)
            }

            override fun onItemRangeChanged(sender: ObservableArrayList<T>?, positionStart: Int, itemCount: Int) {
                onChanged(sender)
            }
        })
    }

    /**
     * The plan binds each page and attaches the click command. A null indicator leaves whatever
     * indicator the view already has.
     */
    @BindingAdapter(requireAll = false,
            value = ["itemSource", "itemTemplate", "itemClickCommand", "indicator"])
    @JvmStatic
    fun <T> bindCarouselView(view: CarouselView, src: ObservableArrayList<T>, itemTemplate: ItemBinder<in T>, executable: Executable?, indicator: CarouselIndicator?) {
        if (executable != null && executable is ContextCommand<*>) {
            executable.bindContext(view.context)
        }
        view.setCarouselPlan(CarouselItemBinder(itemTemplate, executable))
        indicator?.let {
            view.setIndicator(indicator)
        }
        populateCarousel(view, src, itemTemplate)

        val viewWeak by LazyValue {view}
        src.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableArrayList<T>>() {
            override fun onChanged(sender: ObservableArrayList<T>?) {
                viewWeak?.let {
                    populateCarousel(view, src, itemTemplate)
                } ?: src.removeOnListChangedCallback(this)
            }

            override fun onItemRangeRemoved(sender: ObservableArrayList<T>?, positionStart: Int, itemCount: Int) {
                onChanged(sender)
            }

            override fun onItemRangeMoved(sender: ObservableArrayList<T>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                onChanged(sender)
            }

            override fun onItemRangeInserted(sender: ObservableArrayList<T>?, positionStart: Int, itemCount: Int) {
                onChanged(sender)
            }

            override fun onItemRangeChanged(sender: ObservableArrayList<T>?, positionStart: Int, itemCount: Int) {
                onChanged(sender)
            }

        })
    }

    /**
     * Binds one carousel page. The page view must already carry a data binding; a page without one
     * is left unbound and gets no click listener.
     */
    class CarouselItemBinder<T>(private val itemBinder: ItemBinder<in T>,
                                private val clickListener: Executable?)
        : CarouselView.CarouselPlan {


        override fun bindView(v: View, bean: Any) {
            // Because T is erased, this cast performs no runtime check; it only lets bean be
            // passed where T is expected.
            bean as T
            val binding = DataBindingUtil.getBinding<ViewDataBinding?>(v)
            binding?.let {
                binding.setVariable(itemBinder.getBindingVariable(bean), bean)
                itemBinder.bind(binding, bean)
                binding.executePendingBindings()
                clickListener?.let { c1 ->
                    v.setOnClickListener {
                        // The command receives the page's bean and runs only when canExecute
                        // accepts that same bean.
                        if (c1.canExecute(bean)) c1.execute(bean)
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {

        }

    }

    /**
     * Forwards every attribute to RecyclerBindings. Only the header and footer variable ids are
     * adjusted before the call.
     */
    @BindingAdapter(requireAll = false,
            value = ["itemSource", "itemTemplate", "itemClickCommand", "itemLongClickCommand",
                "headerLayout", "headerBR", "headerViewModel", "footer", "footerBR", "footerViewModel"])
    @JvmStatic
    fun <T> bindRecyclerView(recyclerView: RecyclerView, itemSource: Collection<T>, itemTemplate: ItemBinder<in T>, itemClickCommand: Executable?,
                             itemLongClickCommand: Executable?,
                             headerLayout: Int, headerBR:Int, headerViewModel: Any?,
                             footer: Int, footerBR:Int, footerViewModel: Any?) {
        // a binding variable id of 0 falls back to the default variable id
        RecyclerBindings.bindRecyclerView(recyclerView, itemSource, itemTemplate, itemClickCommand,itemLongClickCommand,
                headerLayout, if(headerBR == 0) 54 else headerBR, headerViewModel,
                footer, if(footerBR == 0) 54 else footerBR, footerViewModel)
    }

    /**
     * Connects pull-to-refresh and load-more to one ParameterCommand. The view and the command are
     * held only through weak references, so once either is cleared the matching calls become
     * no-ops.
     */
    @BindingAdapter("loadDataCommand")
    @JvmStatic
    fun bindLoadDataCommand(view: SmartRefreshLayout, command: ParameterCommand) {
        val viewRef = WeakReference(view)
        val commandRef = WeakReference(command)
        val actionListener = object :ParameterCommand.ActionListener {
            // Completion of a refresh: clears the executing flag and ends the refresh animation.
            override fun onExecute() {
                val c = commandRef.get()
                val v = viewRef.get()

                c?.setExecuting(false)
                v?.finishRefresh()
            }
            // Completion of a load-more: disables the command and ends the load-more animation.
            override fun onFinish() {
                val c = commandRef.get()
                val v = viewRef.get()
                c?.setEnabled(false)
                v?.finishLoadMore()
            }
            // The view's setHasMore receives the inverse of the command's enabled state.
            override fun onEnabledChanged(enable: Boolean) {
                viewRef.get()?.setHasMore(!enable)
            }
        }

        view.setOnRefreshLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {


            // A refresh sets the command to disabled and executing, and a load-more sets it to
            // enabled and not executing. The execute path checks these flags through
            // canExecuteWith.
            override fun onRefresh(refreshlayout: RefreshLayout) {
                var timeMs = 0
                val c = commandRef.get()
                val v = viewRef.get()
                v?.let {
                    // When the layout is refreshing, execution waits for its minimum load time.
                    // For example, a value of 500 posts executeValue 500 ms later instead of
                    // running it now.
                    if (it.isRefreshing()) {
                        it.setHasMore(true)
                        timeMs = it.getMinLoadTime()
                    }
                }

                c?.let {
                    c.setEnabled(false)
                    c.setExecuting(true)
                    if (c.canExecuteWith(actionListener)) {
                        if (timeMs > 0) {
                            // timeMs is above 0 only when the view was non-null, so this `!!`
                            // cannot throw.
                            v!!.postDelayed(
                                    { c.executeValue(actionListener) },
                                    timeMs.toLong())
                        } else {
                            c.executeValue(actionListener)
                        }
                    } else {
                        // When the command refuses to run, the refresh is still completed so the
                        // animation does not hang.
                        actionListener.onExecute()
                    }
                }
            }

            // Mirrors onRefresh without a delay. A refused command still finishes the load-more
            // through onFinish.
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                val c = commandRef.get()

                c?.let {
                    c.setExecuting(false)
                    c.setEnabled(true)
                    if (c.canExecuteWith(actionListener)) {
                        c.executeValue(actionListener)
                    } else {
                        actionListener.onFinish()
                    }
                }
            }

        })
    }

    /**
     * An empty list leaves the carousel unchanged, so the previous items stay shown. Otherwise
     * auto-play is stopped before the items are swapped and restarted afterwards.
     */
    private fun <T> populateCarousel(view: CarouselView, src: ObservableArrayList<T>, itemTemplate: ItemBinder<in T>) {
        if (src.isNotEmpty()) {
            view.stopAutoPlay()
            view.clearItems()
            // The first item's layout is used for every page. For example, two items whose binder
            // returns different layouts are both shown with the first one's.
            view.setResourceId(itemTemplate.getLayoutId(src[0]))

            view.setItems(src)
            view.startAutoPlay()
        }
    }

    /**
     * Flipping is stopped before the children are removed, and the whole set is then inflated
     * again from the list.
     */
    private fun <T> populateFlipper(flipper: ViewFlipper, items: ObservableArrayList<T>, itemBinder: ItemBinder<in T>, executable: Executable?) {
        if (flipper.isFlipping) {
            flipper.stopFlipping()
        }
        if (flipper.childCount > 0) {
            flipper.removeAllViews()
        }

        val inflater = LayoutInflater.from(flipper.context)
        for (item in items) {
            // Inflated without a parent, with the layout chosen per item; addView attaches each
            // root below.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, itemBinder.getLayoutId(item), null, false)
            binding.setVariable(itemBinder.getBindingVariable(item), item)
            itemBinder.bind(binding, item)
            binding.executePendingBindings()
            executable?.let { c1 ->
                binding.root.setOnClickListener {
                    if (c1.canExecute(item)) c1.execute(item)
                }
            }
            flipper.addView(binding.root)
        }
        // With zero or one child the flipper stays still; it only starts when there are at least
        // two children to alternate.
        if (flipper.childCount > 1) {
            flipper.startFlipping()
        }
    }

    /**
     * A null label or command leaves that side of the title unchanged. Each command is called with
     * a null parameter, both in canExecute and in execute.
     */
    @BindingAdapter(requireAll = false,
            value = ["labelLeft", "commandLeft", "labelCenter", "commandCenter", "labelRight", "commandRight"])
    @JvmStatic
    fun bindTitleButtons(view: TitleView, labelLeft: String?, commandLeft: Executable?,
                      labelCenter: String?, commandCenter: Executable?,
                      labelRight: String?, commandRight: Executable?) {
        commandLeft?.let { c1 ->
            view.setLeftClickListener(View.OnClickListener {
                if (c1.canExecute(null)) c1.execute(null)
            })
        }
        labelLeft?.let {
            view.setLeft(it)
        }
        commandCenter?.let { c1 ->
            view.setCenterClickListener(View.OnClickListener {
                if (c1.canExecute(null)) c1.execute(null)
            })
        }
        labelCenter?.let {
            view.setCenter(it)
        }
        commandRight?.let { c1 ->
            view.setRightClickListener(View.OnClickListener {
                if (c1.canExecute(null)) c1.execute(null)
            })
        }
        labelRight?.let {
            view.setRight(it)
        }
    }

    /**
     * Adding 0.5 before truncating rounds the height to the nearest pixel for non-negative values:
     * 2.6 becomes 3, and 2.4 becomes 2.
     */
    @BindingAdapter(requireAll = true,
            value = ["scrollBarColor", "scrollBarHeight"])
    @JvmStatic
    fun <T> bindScrollBar(indicator: ScrollIndicatorView, color: Int, scrollBarHeight: Float) {
        indicator.setScrollBar(
                ColorScrollBar(
                        indicator.context,
                        indicator,
                        color,
                        (scrollBarHeight + 0.5).toInt()
                )
        )
    }

    /**
     * Each call links the indicator and the pager through a new IndicatorPagerBinder. The adapter
     * takes the indicator's divider width, the items, the fragment manager and the template.
     */
    @BindingAdapter(requireAll = true,
            value = ["indicator", "itemSource", "indicatorItemTemplate", "fragmentManager"])
    @JvmStatic
    fun <T> bindViewPagerIndicator(viewPager: ViewPager, indicator: Indicator, itemSource: ObservableArrayList<IndicatorItem<T>>,
                                   indicatorItemTemplate: ItemBinder<T>,
                                   fragmentManager: FragmentManager) {
        val binder = IndicatorPagerBinder(indicator, viewPager)
        binder.setAdapter(IndicatorAdapter(indicator.dividerWidth,
                itemSource,
                fragmentManager,
                indicatorItemTemplate))
    }


    /**
     * Assigning a new array replaces every filter already on the field, including any length
     * limit, with the single decimal filter.
     */
    @BindingAdapter("inputFilter")
    @JvmStatic
    fun setInputZoom(view: EditText, pointCount: Int) {
        val filter = DecimalInputFilter(pointCount)
        view.filters = arrayOf(filter)
    }

    /**
     * The logo is drawn into the QR bitmap. A null content leaves the image as it is.
     */
    @BindingAdapter(requireAll = true, value = ["qrContent"])
    @JvmStatic
    fun setQrCode(view: ImageView, qrContent: String?) {
        if (qrContent == null) return

        val drawable = LogoUtils.getLogoDrawable(view.context)
        // A BitmapDrawable's bitmap is used directly. Any other drawable is rendered into a new
        // ARGB bitmap of its intrinsic size.
        val dstBitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) {
            drawable.bitmap
        } else {
            // An intrinsic size of 0 or less, which a drawable with no fixed size reports, falls
            // back to 1 pixel so createBitmap gets valid dimensions.
            val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
            val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }

        // Before layout, view.width is 0, so an explicit layout width is used instead. For
        // example, width = 200 px gives 200. MATCH_PARENT and WRAP_CONTENT are negative, so they
        // fall through to 0 and the code waits for layout.
        val width = if (view.width > 0) {
            view.width
        } else if (view.layoutParams?.width ?: 0 > 0) {
            view.layoutParams.width
        } else {
            0
        }

        if (width > 0) {
            view.setImageBitmap(QrCodeUtils.createQrBitmap(qrContent, width, dstBitmap))
        } else {
            // wait for the first layout pass that gives the view a width
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Layout passes that still give no width are ignored. The listener removes
                    // itself after drawing once, so later layouts do not redraw the code.
                    if (view.measuredWidth > 0) {
                        view.removeOnLayoutChangeListener(this)
                        view.setImageBitmap(QrCodeUtils.createQrBitmap(qrContent, view.measuredWidth, dstBitmap))
                    }
                }
            })
        }
    }

    // Names under which the generated *Binding classes call the adapters above.
    @JvmStatic
    fun <T> bindIndicatorPager(viewPager: ViewPager, indicator: Indicator, itemSource: ObservableArrayList<IndicatorItem<T>>,
                               indicatorItemTemplate: ItemBinder<T>, fragmentManager: FragmentManager) =
            bindViewPagerIndicator(viewPager, indicator, itemSource, indicatorItemTemplate, fragmentManager)

    @JvmStatic
    fun bindRefreshCommand(view: SmartRefreshLayout, command: ParameterCommand) = bindLoadDataCommand(view, command)

    @JvmStatic
    fun bindRefreshEnabled(view: SmartRefreshLayout, canRefresh: Boolean) = setCanRefresh(view, canRefresh)

    /**
     * bindScrollBar's T appears in none of its parameters and cannot be inferred, so it is given
     * as Any.
     */
    @JvmStatic
    fun bindIndicatorStyle(indicator: ScrollIndicatorView, color: Int, scrollBarHeight: Float) =
            bindScrollBar<Any>(indicator, color, scrollBarHeight)

    @JvmStatic
    fun bindText(view: TextView, text: Any?) = setLabelText(view, text)

    @JvmStatic
    fun setText(view: TextView, text: Any?) = setLabelText(view, text)

    @JvmStatic
    fun setCoinPair(view: TextView, pair: Any?) = setLabelText(view, pair)

    @JvmStatic
    fun bindImage(view: ImageView, source: String?, placeholder: Int, isCircle: Boolean) =
            loadImage(view, source, placeholder, isCircle)

    /**
     * The keys are weak, so a view's entry disappears once the view is collected. The value is the
     * cleanup for that view's current visibility callback.
     */
    private val visibilityReleases = WeakHashMap<View, () -> Unit>()

    private fun applyVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }
}

    /**
     * Keyed weakly by RecyclerView and holding the decoration weakly, so neither entry keeps a
     * view or decoration alive. It lets a rebind find the decoration it has to remove.
     */
    private val stickyHeaderDecorations = WeakHashMap<RecyclerView, WeakReference<RecyclerView.ItemDecoration>>()

    /**
     * All four attributes are required. Each call builds a new adapter and a new sticky-header
     * decoration from it.
     */
    @BindingAdapter(value = ["itemSource", "itemTemplate", "headerTemplate", "itemClickCommand"], requireAll = true)
    fun <T> bindRecyclerViewWithHeader(recyclerView: RecyclerView, itemSource: Collection<T>,
                                       itemTemplate: ItemBinder<in T>,
                                       headerTemplate: BindingRecyclerWithHeaderViewAdapter.HeaderItemTemplate<T>,
                                       itemClickCommand: Executable){
        // A vertical LinearLayoutManager is supplied only when none is set, so one declared in
        // layout or code is kept.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context,
                    LinearLayoutManager.VERTICAL,
                    false)
        }
        val adapter = BindingRecyclerWithHeaderViewAdapter(itemTemplate, headerTemplate, itemSource)
        adapter.setItemClickCommand(itemClickCommand)
        recyclerView.adapter = adapter
        // The decoration added by an earlier call is replaced, so only one stays on the view.
        stickyHeaderDecorations.remove(recyclerView)?.get()?.let { recyclerView.removeItemDecoration(it) }
        // The decoration reads its headers from the adapter, so it is built only after that
        // adapter exists.
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        recyclerView.addItemDecoration(decoration)
        stickyHeaderDecorations[recyclerView] = WeakReference<RecyclerView.ItemDecoration>(decoration)
    }
