/*
 * A two-page vertical container. Its first child is a content page, and its second is a footer
 * page laid out directly below it; both are shifted by offsetY. dispatchTouchEvent follows drags,
 * keeps offsetY between 0 (STATE_TOP) and -viewHeight (STATE_BOTTOM), and cancels the children's
 * gesture once a drag passes 8 px. On release, it picks targetState from velocity or position and
 * starts the ScrollTimer. The topEnabled and bottomEnabled flags gate which page may be dragged.
 * onMeasure captures the size and children once, and onLayout places both pages from offsetY.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

public class ScrollViewContainer extends RelativeLayout {

    private VelocityTracker velocityTracker;
    private float lastY;
    private View contentView;
    private View footerView;
    /**
     * Vertical shift of both pages, kept within -viewHeight..0 while dragging.
     */
    float offsetY;
    private boolean initialized = false;
    boolean bottomEnabled;
    boolean topEnabled;
    int state = STATE_TOP;
    private int viewWidth;
    int viewHeight;
    /**
     * Direction chosen on release; the initial 2 matches neither state constant.
     */
    int targetState = 2;
    /**
     * Counts moves that were not dragged; once it is positive, dragging stays off until the next
     * ACTION_DOWN, while a pointer up or down sets -1 so exactly one move is skipped before
     * dragging may resume.
     */
    private int ignoredMoves;
    private Handler handler = new ScrollViewHandler(this);
    private View.OnTouchListener topTouchListener = new ScrollTopTouchListener(this);
    private View.OnTouchListener bottomTouchListener = new ScrollBottomTouchListener(this);
    ScrollTimer scroller;

    public ScrollViewContainer(Context context) {
        super(context);
        initScroller();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    private void initScroller() {
        scroller = new ScrollTimer(this, handler);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The tracker is reused across gestures and released only after a settling
                // release, so it may be null here.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                ignoredMoves = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                if (topEnabled && (state == STATE_TOP) && ignoredMoves == 0) {
                    // Adds the raw delta since the last event, e.g. lastY 300 and y 260 move the
                    // pages up by 40.
                    offsetY += ev.getY() - lastY;
                    if (offsetY > 0) {
                        offsetY = 0;
                        state = STATE_TOP;
                    } else if (offsetY < -viewHeight) {
                        offsetY = -viewHeight;
                        state = STATE_BOTTOM;
                    }
                    // Once content has moved more than 8 px up, children receive this event as
                    // ACTION_CANCEL and stop handling the gesture as a tap or scroll.
                    if (offsetY < -8) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (bottomEnabled && (state == STATE_BOTTOM) && ignoredMoves == 0) {
                    offsetY += ev.getY() - lastY;
                    if (offsetY < -viewHeight) {
                        offsetY = -viewHeight;
                        state = STATE_BOTTOM;
                    } else if (offsetY > 0) {
                        offsetY = 0;
                        state = STATE_TOP;
                    }
                    // Mirror threshold for the footer page, e.g. with viewHeight 1000 any offset
                    // above -992 cancels the children's gesture.
                    if (offsetY > 8 - viewHeight) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else {
                    ignoredMoves++;
                }
                lastY = ev.getY();
                // Relayout on every move so onLayout applies the new offsetY.
                requestLayout();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                ignoredMoves = -1;
                break;
            case MotionEvent.ACTION_UP:
                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                // Units of 700 give pixels per 700 ms; speeds under 500 in those units count as a
                // slow release.
                velocityTracker.computeCurrentVelocity(700);
                float yVelo = velocityTracker.getYVelocity();
                // Only a release between the two rest positions settles; at 0 or -viewHeight the
                // tracker is kept and cleared on the next ACTION_DOWN.
                if (offsetY != 0 && offsetY != -viewHeight) {
                    if (Math.abs(yVelo) < 500) {
                        // A slow release decides by position, e.g. with viewHeight 1000, offsetY
                        // -600 is at or past -500 and selects STATE_TOP, while -300 selects
                        // STATE_BOTTOM.
                        if (offsetY <= -viewHeight / 2) {
                            targetState = STATE_TOP;
                        } else if (offsetY > -viewHeight / 2) {
                            targetState = STATE_BOTTOM;
                        }
                    } else {
                        // A fast release decides by sign alone: an upward (negative) velocity
                        // selects STATE_TOP.
                        if (yVelo < 0) {
                            targetState = STATE_TOP;
                        } else {
                            targetState = STATE_BOTTOM;
                        }
                    }
                    scroller.start(2);
                    try {
                        velocityTracker.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    velocityTracker = null;
                }
                break;
        }
        // Children always get the event, cancelled or not, and returning true keeps this container
        // receiving the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both pages span the captured width, and the footer starts where the content ends, e.g.
        // offsetY -300 with content height 1000 places the footer from 700.
        contentView.layout(0, (int) offsetY, viewWidth, (int) offsetY + contentView.getMeasuredHeight());
        footerView.layout(0, (int) offsetY + contentView.getMeasuredHeight(), viewWidth, (int) offsetY + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size and children are captured only on the first measure, so later size or child changes
        // are not picked up; getChildAt(1) needs at least two children.
        if (!initialized) {
            initialized = true;
            viewHeight = this.getMeasuredHeight();
            viewWidth = this.getMeasuredWidth();
            contentView = this.getChildAt(0);
            footerView = this.getChildAt(1);

            footerView.setOnTouchListener(bottomTouchListener);
            contentView.setOnTouchListener(topTouchListener);
        }
    }

    static final int STATE_BOTTOM = 1;
    static final int STATE_TOP = 0;
}
