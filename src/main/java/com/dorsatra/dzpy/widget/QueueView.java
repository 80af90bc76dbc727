/*
 * A vertical container that shows items from a BaseAdapter one row high and sets up a cycling
 * animation over them. setAdapterView builds the views. With one item it only shows that item.
 * With two or more it adds the first two and posts a QueueViewUpdater on a new Handler after 600
 * ms. onMeasure fixes the height to the first view's measured height, and startAnimation runs a
 * ValueAnimator from 0 to that height, so a measure pass must come first. The animator field is
 * shared with onAttachedToWindow.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.utils.UiHelper;

public class QueueView extends LinearLayout {

    View firstView;
    View secondView;
    /**
     * Height of firstView as measured by UiHelper; it stays 0 until onMeasure runs with a non-null
     * firstView, and it is the end value of the animation.
     */
    int measuredHeight;

    boolean autoPlay = true;
    int currentIndex = 0;
    ValueAnimator animator;

    public QueueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QueueView(Context context) {
        this(context, null);
    }

    public QueueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (firstView != null) {
            measuredHeight = UiHelper.getInstance().measureHeight(firstView);
            // The height is forced to exactly one item's height, whatever height spec the parent
            // passed.
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY) );
        }
    }

    public void setAdapterView(BaseAdapter adapter) {
        int count = adapter.getCount();
        // An empty adapter adds nothing, so firstView stays null and onMeasure keeps
        // LinearLayout's own size.
        if (count == 0)
            return;
        else if (count == 1) {
            firstView = adapter.getView(0, null, null);
            LinearLayout.LayoutParams lpfirst = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(firstView, lpfirst);
        } else {
            // Only items 0 and 1 are read here, even when the adapter holds more.
            firstView = adapter.getView(0, null, null);
            secondView = adapter.getView(1, null, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(firstView, lp);
            addView(secondView, lp);
            new Handler().postDelayed(new QueueViewUpdater(this, adapter), 600);
        }
    }

    final void startAnimation(BaseAdapter adapter) {
        // Animates 0 to measuredHeight over 1000 ms after a 1000 ms delay; if measuredHeight is
        // still 0, every value is 0.
        animator = ValueAnimator.ofInt(0, measuredHeight);
        animator.setDuration(1000);
        animator.setStartDelay(1000);
        animator.addUpdateListener(new QueueViewAnimationUpdater(this));
        animator.addListener(new QueueViewAnimationEndListener(this, adapter, animator));
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A loop that stopped while the view was detached starts again.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }
}
