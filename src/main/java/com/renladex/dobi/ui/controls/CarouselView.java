/*
 * Auto-advancing carousel built on ViewPager. Items given to setItems are bound by a CarouselPlan
 * into three reused views made by setResourceId. In the default (non-infinite) mode the adapter
 * reports Integer.MAX_VALUE pages, and low page requests are shifted by 172800 so the user can
 * swipe both ways, with page % count giving the item. A CarouselHandler runs autoplay by reposting
 * message 6 after each forward step, and timerRunning lets only one such loop be queued; attach,
 * detach, visibility changes and touches cancel and restart it. Callers need setResourceId and
 * setCarouselPlan before setItems and startAutoPlay.
 */
package com.renladex.dobi.ui.controls;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renladex.dobi.utils.DensityUtils;
import com.renladex.dobi.utils.indicator.CarouselIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 轮播图控件
 */
public class CarouselView extends ViewPager {

    /**
     * Data items; the pager shows items.get(page % count), and setItems replaces the contents
     * rather than the list, so the adapter keeps reading the same list.
     */
    private List<Object> items;
    /**
     * Filled only by setResourceId; instantiateItem picks views.get(position % 3), so three
     * neighbouring pages get three different views.
     */
    private List<View> views;//重用界面view数组
    private CarouselAdapter adapter;
    private CarouselHandler handler;
    /**
     * Copy of items.size(), set by refresh and the adapter's notifyDataSetChanged; clearItems
     * alone leaves it unchanged until the next refresh.
     */
    private int count;//轮播图个数
    private boolean loopEnabled = true;
    private int stepSize = 1;
    private float slideOffset = 0.0f;
    private float slideOffsetY = 0.0f;
    /**
     * autoPlaying records that autoplay was requested; timerRunning records that a message-6 loop
     * is queued and guards scheduleNext and onVisibilityChanged against starting a second loop.
     */
    private boolean autoPlaying = false;
    private boolean timerRunning = false;
    private boolean autoResume = true;
    /**
     * Set when a horizontal drag interrupts autoplay, so that ACTION_UP restarts the loop.
     */
    private boolean resumeAfterDrag = false;
    /**
     * Indexed by item index; entries below 800 or above 6,000,000 fall back to intervalMs.
     */
    private int[] milliSeconds;//每页轮播时间间隔
    private boolean infinite = false;//为true时页数等于数据个数
    private CarouselPlan plan;
    private CarouselIndicator indicator;
    private int intervalMs = 3000;//播放速度时间间隔

    PointF touchDown = new PointF();
    PointF touchMove = new PointF();
    int gestureState = 0; // 0 = not clear, 1 = xMove, 2 = yMove

    public <T> void setItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        refresh();
    }
    /**
     * ms becomes the default interval even though the first delay may come from milliSeconds for
     * the page now shown.
     */
    private void scheduleNext(int ms) {
        if (!timerRunning) {
            intervalMs = ms;
            handler.sendEmptyMessageDelayed(6, getRealyMilliSecond());
            timerRunning = true;
        }
    }

    /**
     * 开始自动播放
     */
    public void startAutoPlay() {
        startAutoPlay(intervalMs);
    }

    /**
     * setInfinite(false) rebinds the views, rebuilds the adapter and jumps to the last item;
     * message 8 then steps back once after 40 ms before the forward loop runs. With 3 items the
     * pager lands on page 172802, and message 8 moves it to 172801, which shows item 1.
     */
    public void startAutoPlay(int ms) {
        autoPlaying = true;
        setInfinite(false);
        handler.sendEmptyMessageDelayed(8, 40L);
        scheduleNext(ms);
    }

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        items = new ArrayList<>();
        adapter = new CarouselAdapter();
        setAdapter(adapter);
        handler = new CarouselHandler(this);
        views = new ArrayList<>();
        // With infinite false this lands on page 172800, the start of the virtual range.
        setCurrentItem(0);

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the virtual page back to an item index before the indicator and plan see
                // it; for example, page 172804 with 3 items gives 1.
                if (items != null) {
                    if (items.isEmpty()) return;
                    int pos = position % items.size();
                    if (indicator != null) {
                        indicator.setCurrentPosition(items.size() > 1 ? 0 : 4);
                        indicator.setCurrentPosition(pos);
                    }
                    if (plan != null) {
                        plan.onPageSelected(pos);
                    }
                }
            }

            @Override

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 取消轮播播放
     */
    private void cancelScheduled() {
        // Removes the forward (6) and backward (7) loop messages, so no step happens until
        // something posts 6 again.
        if (timerRunning) {
            handler.removeMessages(6);
            handler.removeMessages(7);
            timerRunning = false;
        }

    }

    /**
     *   得到休眠时间间隔，单位毫秒
     */
    private int getRealyMilliSecond(){
        // Picks the delay for the page now shown. The handler calls this after each step, so the
        // delay belongs to the new page. Example: milliSeconds {2000, 500} with 2 items waits 2000
        // on page 172800; on page 172801 the value 500 is below 800, so intervalMs (3000 by
        // default) is used.
        if (milliSeconds == null || count == 0) return intervalMs;
        // The position is taken modulo count, which is nonzero here.
        int position = getCurrentItem() % count;
        if (milliSeconds.length > position) {
            int realSecond = milliSeconds[position];
            //异常控制
            return realSecond > 6000 * 1000 || realSecond < 800 ? intervalMs : realSecond;
        }else return intervalMs;
    }

    /**
     * Handler广播消息
     */
    public static class CarouselHandler extends Handler {
        WeakReference<CarouselView> viewRef;
        CarouselView view;

        public CarouselHandler(CarouselView view) {
            viewRef = new WeakReference<CarouselView>(view);
            this.view = viewRef.get();
        }

        /**
         * Each 6 or 7 message moves one page and reposts itself, so a loop runs until
         * cancelScheduled removes it; 8 moves back once and is not reposted.
         */
        @Override
        public void handleMessage(Message msg) {
            // With one page or none, no page is changed, and 6 and 7 are reposted so the loop
            // continues once items arrive.
            if (view.count > 1) {
                switch (msg.what) {
                    case 6://播放过程中自动向下走
                        view.setCurrentItem(view.getCurrentItem() + 1);
                        sendEmptyMessageDelayed(6, view.getRealyMilliSecond());
                        break;
                    case 7:
                        view.setCurrentItem(view.getCurrentItem() - 1);
                        sendEmptyMessageDelayed(7, view.getRealyMilliSecond());
                        break;
                    case 8://进入开始第一次轮播
                        view.setCurrentItem(view.getCurrentItem() - 1);
                        break;
                }

            } else if (msg.what == 6 || msg.what == 7) {
                sendEmptyMessageDelayed(msg.what, view.getRealyMilliSecond());
            }

        }
    }

    /**
     * dispatchTouchEvent()是进行事件分发的方法。当返回值为true时，通知消费事件，事件就不再继续传递了。
     * 反之，当返回值为false时，会向下以及向上传递事件。要注意的是，dispatchTouchEvent()无法阻止空
     * 间向上传递。
     *
     * 在触碰事件发生时会触发这个函数，进入这个函数首先会有个ACTION_DOWN事件，最后进入ACTION_UP在进入这个函数只会调用ACTION_UP类型。
     * ACTION_MOVE：手指移动事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN://手指接触屏幕
                // Calling onVisibilityChanged with GONE pauses autoplay for the touch, since the
                // override cancels the queued loop; ACTION_UP and ACTION_CANCEL call it with
                // VISIBLE to queue it again.
                onVisibilityChanged(this, GONE);
                // With at most one page the gesture is declined and the pager never scrolls.
                if(1 >= count){
                    return false;
                }
                gestureState = 0;
                touchDown.x = event.getX();
                touchDown.y = event.getY();
                // The parent may intercept until the drag direction is known.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP://手指脱离屏幕
                // Only a horizontal drag that interrupted autoplay restarts it here; timerRunning
                // keeps this call and the VISIBLE call below from queuing two loops.
                if (gestureState == 1 && resumeAfterDrag && autoPlaying) {
                    scheduleNext(intervalMs);
                }
                gestureState = 0;
                onVisibilityChanged(this, VISIBLE);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE://手指接触屏幕后移动
                touchMove.x = event.getX();
                touchMove.y = event.getY();
                if (gestureState == 0) { // not clear
                    // Direction is decided once the finger is farther from the down point than
                    // dip2px(5.0), and the larger axis wins; for example, dx 20 and dy 8 counts as
                    // horizontal.
                    if (Math.sqrt(Math.pow(touchMove.x - touchDown.x, 2) + Math.pow(touchMove.y - touchDown.y, 2)) > DensityUtils.dip2px(getContext(), 5.0F)) { // start moving
                        if (Math.abs(touchMove.x - touchDown.x) > Math.abs(touchMove.y - touchDown.y))
                        //当X轴滑动距离大于Y轴滑动距离
                        {
                            // On a horizontal drag the parent can no longer take the gesture, and
                            // autoplay stops so a timed step cannot move the page mid-drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            gestureState = 1;
                            if (autoPlaying) {
                                resumeAfterDrag = true;
                                cancelScheduled();
                            }
                        } else {
                            // On a vertical drag the parent may take the gesture, for example a
                            // scrolling container.
                            getParent().requestDisallowInterceptTouchEvent(false);
                            gestureState = 2;
                        }
                    }
                } else if (gestureState == 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (gestureState == 1) // lockX
                {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                onVisibilityChanged(this, VISIBLE);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 在 View 被添加到当前被挂载的Window时调用
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes autoplay when reattached; detaching cancels the loop, so no messages step a
        // pager that is off the window.
        if (autoPlaying) scheduleNext(intervalMs);
    }

    /**
     * 在 View 从当前被挂载的Window中移除时调用
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelScheduled();
    }

    /**
     * 当View显示隐藏状态发生变化时,会调用此方法。
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // When hidden, the loop is cancelled; when shown, 6 is posted only if no loop is queued.
        if(visibility != VISIBLE )
        {
            if(autoPlaying)
                cancelScheduled();
        }else
        {
            if(autoPlaying && !timerRunning){
                handler.sendEmptyMessageDelayed(6, getRealyMilliSecond());
                timerRunning = true;
            }
        }
    }

    /**
     * 注入轮播方案
     */
    public void setCarouselPlan(CarouselPlan plan) {
        this.plan = plan;
    }
    /**
     * bindView fills one of the three reused views with an item and can be called again for the
     * same view with another item; onPageSelected receives the item index, not the virtual page.
     */
    public interface CarouselPlan {
        void bindView(View view, Object obj);
        // 当页面被停留的时候选择相应的位置内容
        void onPageSelected(int Pos);
    }

    /**
     * 停止自动轮播词方法
     */
    public void stopAutoPlay() {
        autoPlaying = false;
        cancelScheduled();
    }

    /**
     * Takes effect on the pager only after refresh or setItems.
     */
    public void clearItems(){
        items.clear();
        if (milliSeconds != null)
            milliSeconds = null;
    }

    /**
     * 刷新轮播数据
     */
    public void refresh() {
        // Updates count, rebuilds the pages and resizes the indicator after any change to items.
        count = items.size();
        adapter.notifyDataSetChanged();
        if(indicator != null) {
            indicator.setCount(count);
        }
        invalidate();
    }



    @Override
    public void setCurrentItem(int item) {
        int realPos = item;
        // In virtual mode, requests below 172800 are shifted up so page 0 becomes 172800 and
        // backward swipes have room; larger values, such as the handler's getCurrentItem() plus or
        // minus 1, pass unchanged.
        if(!infinite && item < 172800)
        {
            // 非有限模式下从虚拟页数的中间开始
            realPos = 172800 + item;
        }

        super.setCurrentItem(realPos);

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int realPos = item;
        if(!infinite && item < 172800){
            realPos = 172800 + item;
        }
        super.setCurrentItem(realPos, smoothScroll);
    }

    /**
     * 自定义轮播图适配器
     */
    public class CarouselAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // When infinite is true there is one page per item; otherwise there are
            // Integer.MAX_VALUE virtual pages.
            if(infinite)
            {
                return items.size();
            }else{
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so the reused
            // views are rebound.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            count = items.size();
            super.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Negative positions are moved into range by adding count.
            if (position<0) position += count;
            if (views.size() > 0) {
                // Pages 172800, 172801 and 172802 use views 0, 1 and 2. Because a view may still
                // be attached for an earlier position, it is removed from its old parent before
                // being added.
                View v = views.get(position % 3);
                if (count > 0 && items.size() > position % count) {
                    if (count == 1 && indicator != null) {
                        indicator.setVisibility(INVISIBLE);
                    }
                    Object obj = items.get(position % count);
                    if (plan != null) plan.bindView(v, obj);
                    ViewGroup parent = (ViewGroup) v.getParent();
                    if (parent != null) {
                        parent.removeView(v);
                    }
                    container.addView(v);
                }
                return v;
            }
            // Returned when setResourceId has not yet made the views.
            return null;
        }

        /**
         * Views are left in the container; instantiateItem moves them when they are reused.
         */
        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
        }
    }

    public void setIndicator(CarouselIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * 设置每页轮播时间间隔
     */
    public void setMilliSeconds(int[] milliSeconds) {
        this.milliSeconds = milliSeconds;
    }

    /**
     * 设置页数是否等于数据个数
     */
    public void setInfinite(boolean infinite) {
        // Binds up to the first three items at once, which needs the views and the plan. It
        // replaces the adapter because getCount depends on the mode, refreshes, and jumps to the
        // last item, which is shifted by 172800 in virtual mode.
        this.infinite = infinite;
        for (int i = 0; i < 3; i++) {
            if(i < items.size()) {
                View view = views.get(i);
                plan.bindView(view, items.get(i));
            }
        }

        adapter = new CarouselAdapter();
        setAdapter(adapter);
        refresh();

        setCurrentItem(items.size()-1);

    }

    /**
     * 设置轮播item对应的布局文件
     */
    public void setResourceId(int layoutId) {
        // Three views cover the three pages a ViewPager keeps with its default offscreen limit.
        // They are inflated without a parent and attached in instantiateItem.
        views.clear();
        for (int i = 0; i < 3; i++) {
            View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
            views.add(view);
        }
    }
}
