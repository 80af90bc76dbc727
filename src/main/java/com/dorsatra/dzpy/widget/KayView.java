package com.dorsatra.dzpy.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two pages on top of each other, each as tall as this view: child 0 is the header page, child 1
 * the detail page below it. state is true while the header shows, false while the detail shows.
 * <p>
 * While the owner has given the scrolling to the lists (setListControl(true)) every touch goes to
 * the children. With setListControl(false) a pull past the touch slop toward the other page (up
 * while the header shows, down while the detail shows) is taken from the children and both pages
 * slide over; at the end state flips and the OnToggleListener hears the new state
 * (KayAnimatorListener). locked is true while the pages slide.
 */
public class KayView extends FrameLayout {

    private static final int TOGGLE_DURATION = 300;

    boolean state = true;
    boolean locked;
    boolean scrollConsumed;
    OnToggleListener listener;

    private boolean listControl = true;
    private final int pullThreshold;
    private float lastY;
    private float pull;
    private boolean takenOver;

    public KayView(Context context) {
        this(context, null);
    }

    public KayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullThreshold = 2 * ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** True: the lists scroll and this view takes no touches; false: a pull turns the page. */
    public void setListControl(boolean listControl) {
        this.listControl = listControl;
    }

    /** True while the header page shows. */
    public boolean getState() {
        return state;
    }

    /** True while the pages slide. */
    public boolean isLocked() {
        return locked;
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    /** Slides the header page back in if the detail page shows. */
    public void showHeader() {
        if (!state && !locked) {
            toggle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!locked && getChildCount() >= 2) {
            int h = getHeight();
            getChildAt(0).setY(state ? 0 : -h);
            getChildAt(1).setY(state ? h : 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pull = 0;
            takenOver = false;
        }
        if (locked || takenOver) {
            // The gesture that turned the page (or any touch while the pages slide) is not
            // passed on.
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            if (!listControl && !scrollConsumed && getChildCount() >= 2) {
                pull += dy;
                if ((state && pull < -pullThreshold) || (!state && pull > pullThreshold)) {
                    takenOver = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    toggle();
                    return true;
                }
                if ((state && pull > 0) || (!state && pull < 0)) {
                    // A move away from the other page starts the count again.
                    pull = 0;
                }
            } else {
                pull = 0;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void toggle() {
        if (getChildCount() < 2) {
            return;
        }
        int h = getHeight();
        View header = getChildAt(0);
        View detail = getChildAt(1);
        ValueAnimator headerAnimator = ValueAnimator.ofFloat(header.getY(), state ? -h : 0);
        headerAnimator.addUpdateListener(new KayUpdateListener(this, header));
        ValueAnimator detailAnimator = ValueAnimator.ofFloat(detail.getY(), state ? 0 : h);
        detailAnimator.addUpdateListener(new KayUpdateListener(this, detail));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(headerAnimator, detailAnimator);
        set.setDuration(TOGGLE_DURATION);
        set.addListener(new KayAnimatorListener(this));
        locked = true;
        scrollConsumed = true;
        set.start();
    }
}
