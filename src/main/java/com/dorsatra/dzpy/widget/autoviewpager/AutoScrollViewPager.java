package com.dorsatra.dzpy.widget.autoviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * Banner pager that turns to the next page by itself every interval ms once startAutoScroll is
 * called, and loops: the owner's adapter is wrapped in a LoopPagerAdapter (a copy of the last page
 * in front, of the first page behind), and WrapperPageChangeListener jumps from a copy to the real
 * page when a scroll ends. getCurrentItem, setCurrentItem and getCount speak of the owner's pages;
 * the ...OfWrapper methods of the wrapper's. A touch pauses the auto scroll until it ends.
 * setScale makes the pager as tall as its width times the given ratio.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int DEFAULT_INTERVAL = 3000;
    /** Auto scrolls take this many times the usual scroll time; a swipe takes the usual time. */
    private static final double AUTO_SCROLL_FACTOR = 2.5;

    /** Time between two pages, in ms. */
    int interval = DEFAULT_INTERVAL;
    ScaledScroller scroller;

    private final AutoScrollHandler handler;
    private PagerAdapter innerAdapter;
    private boolean autoScroll;
    private float scale;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new AutoScrollHandler(this);
        super.addOnPageChangeListener(new WrapperPageChangeListener(this));
        installScroller();
    }

    /** Starts turning the pages every interval ms (3 s unless set). */
    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    /** Starts turning the pages every interval ms. */
    public void startAutoScroll(int interval) {
        this.interval = interval;
        autoScroll = true;
        scroller.setScaleFactor(AUTO_SCROLL_FACTOR);
        scheduleNext();
    }

    /** Height over width: the pager's height becomes its width times this ratio. */
    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        innerAdapter = adapter;
        super.setAdapter(adapter == null ? null : new LoopPagerAdapter(adapter));
        if (getCount() > 1) {
            // Wrapper page 1 is the owner's first page.
            super.setCurrentItem(1, false);
        }
    }

    /** Number of the owner's pages. */
    public int getCount() {
        return innerAdapter == null ? 0 : innerAdapter.getCount();
    }

    /** Number of pages of the looping wrapper (two more than the owner's when it loops). */
    public int getCountOfWrapper() {
        PagerAdapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getCurrentItemOfWrapper() {
        return super.getCurrentItem();
    }

    /** The owner's page that shows; a copy counts as the page it copies. */
    @Override
    public int getCurrentItem() {
        int wrapperItem = super.getCurrentItem();
        int count = getCount();
        if (count <= 1) {
            return wrapperItem;
        }
        if (wrapperItem == 0) {
            return count - 1;
        }
        if (wrapperItem == count + 1) {
            return 0;
        }
        return wrapperItem - 1;
    }

    /** Shows the owner's page item; item == getCount() scrolls on to the copy of the first page. */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toWrapper(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toWrapper(item), smoothScroll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scale > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * scale), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeMessages(0);
                scroller.setScaleFactor(1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoScroll) {
                    // The settle that this release starts keeps the usual time; the next auto
                    // scroll is slower again.
                    post(new ScaleRunnable(this, AUTO_SCROLL_FACTOR));
                    scheduleNext();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            scheduleNext();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    private void scheduleNext() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, interval);
    }

    private int toWrapper(int item) {
        return getCount() > 1 ? item + 1 : item;
    }

    /** Puts a ScaledScroller in place of ViewPager's own scroller, with the same interpolator. */
    private void installScroller() {
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new ScaledScroller(getContext(), (Interpolator) interpolatorField.get(null));
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // Without the field the pager keeps its own scroller and the usual scroll time.
            if (scroller == null) {
                scroller = new ScaledScroller(getContext(), null);
            }
        }
    }
}
