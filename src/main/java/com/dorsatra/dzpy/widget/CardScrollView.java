/*
 * A horizontal scroller that lays out adapter views as equal-width cards and animates to the
 * nearest card when a release is not taken as a fling. It reports the card index once that
 * animation ends. setAdapter builds one LinearLayout of cards, and onLayout records each card's
 * scroll position in cardOffsets. onTouchEvent and nearestCardOffset choose the target and set
 * currentCard. The Scroller then drives computeScroll, which notifies the listener when it
 * finishes.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dorsatra.dzpy.utils.UiHelper;

public class CardScrollView extends HorizontalScrollView {

    int[] cardOffsets;      // 每个卡片对应的scroll x坐标
    /**
     * Pixel distance between the scroll positions of neighbouring cards: one card width plus one
     * gap.
     */
    private int cardStep;
    Scroller scroller;      // 控制滑动动画
    private GestureDetector gestureDetector = null;
    private GestureDetector.OnGestureListener localOnGestureListener = new CardScrollFlingListener(this);
    private VelocityTracker velocityTracker = null;

    private int currentCard;
    /**
     * Read once from the screen width at construction, not from the view's measured width.
     */
    private int viewportWidth;
    private OnCardSelectedListener scrollListener;

    public CardScrollView(Context context) {
        this(context, null);
    }

    public CardScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(context, localOnGestureListener);
        viewportWidth = UiHelper.getInstance().getScreenWidth(getContext());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) return;

        // Card width (screen minus 24dp on each side) plus the 12dp gap. Example: a 1080px screen
        // at 3px per dp gives 1080 - 144 + 36 = 972, so offsets are 0, 972, 1944. With the 24dp
        // lead margin, each card then sits 72px from both screen edges.
        cardStep = viewportWidth - UiHelper.getInstance().dpToPx(getContext(), 24) * 2 + UiHelper.getInstance().dpToPx(getContext(), 12);
        // Assumes the only child is the LinearLayout built by setAdapter; offsets are rebuilt on
        // every layout pass.
        ViewGroup layout = (ViewGroup) getChildAt(0);
        cardOffsets = new int[layout.getChildCount()];
        if (cardOffsets.length > 0) {
            for (int i = 0; i < cardOffsets.length; i++) {
                cardOffsets[i] = i * cardStep;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A release that is no fling snaps to the nearest card, as the end of a fling does.
        if (!gestureDetector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_UP
                && cardOffsets != null && cardOffsets.length > 0) {
            // postInvalidate leads to computeScroll, which steps this animation.
            scroller.startScroll(getScrollX(), 0, nearestCardOffset(getScrollX()) - getScrollX(), 0);
            postInvalidate();
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Also stores the chosen index in currentCard, which computeScroll reports. Ties go to the
     * lower card, and an x outside every pair of neighbours selects the last card. Example with
     * offsets 0, 972, 1944: x = 500 is 500 past card 0 and 472 before card 1, so it returns 972.
     * Needs at least one offset.
     */
    final int nearestCardOffset(int x) {
        for (int i = 0; i < cardOffsets.length - 1; i++) {
            if (cardOffsets[i] <= x && cardOffsets[i + 1] >= x) {
                if (x - cardOffsets[i] > cardOffsets[i + 1] - x) {
                    currentCard = i + 1;
                    return cardOffsets[i + 1];
                } else {
                    currentCard = i;
                    return cardOffsets[i];
                }
            }
        }

        currentCard = cardOffsets.length - 1;
        return cardOffsets[cardOffsets.length - 1];
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset still returns true on the final step, so isFinished is seen true
        // there and the listener fires.
        if (scroller.computeScrollOffset()) {
            int currentX = scroller.getCurrX();
            int currentY = scroller.getCurrY();
            scrollTo(currentX, currentY);
            postInvalidate();

            if (scroller.isFinished()) {
                if (scrollListener != null) {
                    scrollListener.onPageSelected(currentCard);
                }
            }
        }
    }

    public void setOnScrollCompleteListener(OnCardSelectedListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Discards earlier content and builds every item with no convert view, so all cards exist at
     * once.
     */
    public void setAdapter(BaseAdapter adapter) {
        int size = adapter.getCount();
        removeAllViews();

        LinearLayout layout = new LinearLayout(getContext());
        addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < size; i++) {
            View view = adapter.getView(i, null, layout);
            // Margins give 24dp before the first card, 12dp before each later one and 24dp after
            // the last. With a single item only the first branch runs, so there is no trailing
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiHelper.getInstance().getScreenWidth(getContext()) - UiHelper.getInstance().dpToPx(getContext(), 24) * 2, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                layoutParams.leftMargin = UiHelper.getInstance().dpToPx(getContext(), 24);
            } else if (i == size - 1) {
                layoutParams.leftMargin = UiHelper.getInstance().dpToPx(getContext(), 12);
                layoutParams.rightMargin = UiHelper.getInstance().dpToPx(getContext(), 24);
            } else {
                layoutParams.leftMargin = UiHelper.getInstance().dpToPx(getContext(), 12);
            }

            layout.addView(view, layoutParams);
        }
    }

}
