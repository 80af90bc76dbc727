/*
 * The panel stays null until onMeasure picks child 1 and sets slideRange to its height, so any
 * move requested before the first measure is dropped. Between measure and the first layout,
 * slideTo only records a state, which onLayout turns back into an offset. After that, moves are
 * animated by dragHelper and stepped frame by frame in computeScroll. onLayout maps slideState to
 * slideOffset, and computePanelTopPosition maps that offset to a pixel top; computeSlideOffset
 * does the reverse for tops the helper reports. Touches pass through onInterceptTouchEvent and
 * onTouchEvent into the same helper.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Sliding panel over a content view: child 0 is the content and fills the layout, child 1 (the
 * slideable view) is the panel. Collapsed, the panel sits just outside the bottom edge (the top
 * edge with android:gravity="top"); expanded, it shows at its full height; anchored, at
 * anchorPoint of it. expandPanel / collapsePanel slide it there; a vertical drag that starts on
 * the panel moves it (ViewDragHelper with PanelDragCallback), unless a list inside the panel can
 * still scroll that way. slideOffset runs from 0 (collapsed) to 1 (expanded).
 */
public class PanelViewGruop extends ViewGroup {

    /**
     * Drives both finger drags and the animated slides from slideTo; its callback is built with
     * this layout.
     */
    final ViewDragHelper dragHelper;
    /**
     * Child 1, picked again on every measure. It is null with fewer than two children, and then
     * every move and touch is ignored.
     */
    View slideableView;
    /**
     * onLayout places the panel from this unless it is DRAGGING; slideTo sets it directly only
     * before the first layout.
     */
    PanelState slideState = PanelState.COLLAPSED;
    /**
     * Used by onLayout only while DRAGGING or HIDDEN; in the other states it is overwritten from
     * slideState.
     */
    float slideOffset;
    /** Offset that expandPanelTo(anchorPoint) and a release in the middle stop at; 1: none. */
    float anchorPoint = 1.0f;
    /** True when the panel comes up from the bottom edge. */
    boolean slidingUp = true;
    /**
     * Pixels between the collapsed and expanded tops, which is the panel's measured height from
     * the last measure; 0 without a panel.
     */
    int slideRange;
    /**
     * While true, touches are neither intercepted nor handled, and any drag in progress is
     * cancelled.
     */
    boolean unableToDrag;

    /**
     * A vertical move must pass this many pixels before a scrollable view inside the panel can
     * claim it.
     */
    private final int touchSlop;
    /**
     * Where ACTION_DOWN landed; later moves check for the panel under this point, not under the
     * finger.
     */
    private float downX;
    private float downY;
    /**
     * Cleared at the end of each onLayout; until then slideTo cannot animate and only stores the
     * target.
     */
    private boolean firstLayout = true;

    public PanelViewGruop(Context context) {
        this(context, null);
    }

    public PanelViewGruop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelViewGruop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.gravity});
            // Without the attribute the panel comes up from the bottom. Only the vertical part
            // counts, so center_vertical also slides up.
            int gravity = a.getInt(0, Gravity.BOTTOM);
            a.recycle();
            slidingUp = (gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP;
        }
        // A sensitivity of 0.5 doubles the helper's usual touch slop, and flings slower than 400
        // dp per second are not treated as flings.
        dragHelper = ViewDragHelper.create(this, 0.5f, new PanelDragCallback(this));
        dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
        touchSlop = dragHelper.getTouchSlop();
    }

    public boolean isPanelExpanded() {
        return slideState == PanelState.EXPANDED;
    }

    public boolean isPanelAnchored() {
        return slideState == PanelState.ANCHORED;
    }

    /** True while the panel shows, expanded or anchored. */
    public boolean isOpen() {
        return slideState == PanelState.EXPANDED || slideState == PanelState.ANCHORED;
    }

    public void expandPanel() {
        expandPanelTo(1.0f);
    }

    /** Slides the panel open to this offset (1: full height). */
    public void expandPanelTo(float offset) {
        if (slideableView == null) {
            return;
        }
        // Visible first, so a panel that was GONE or INVISIBLE can be seen while it slides.
        prepareOpenState();
        slideTo(offset);
    }

    public void collapsePanel() {
        // Already collapsed, so there is nothing to animate.
        if (slideableView == null || slideState == PanelState.COLLAPSED) {
            return;
        }
        slideTo(0);
    }

    /** The panel is about to show: makes sure its view is visible. */
    void prepareOpenState() {
        if (slideableView != null && slideableView.getVisibility() != View.VISIBLE) {
            slideableView.setVisibility(View.VISIBLE);
        }
    }

    void onPanelCaptured() {
        prepareOpenState();
    }

    void onPanelDragged(int newTop) {
        // DRAGGING makes onLayout keep this offset, so a relayout during a drag or settle leaves
        // the panel where the helper put it.
        slideState = PanelState.DRAGGING;
        slideOffset = computeSlideOffset(newTop);
    }

    /**
     * These four each send the same window-state event, so accessibility services learn the panel
     * changed; the panel argument does not alter the event.
     */
    void dispatchPanelExpanded(View panel) {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    void dispatchPanelCollapsed(View panel) {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    void dispatchPanelAnchored(View panel) {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    void dispatchPanelHidden(View panel) {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /** Top of the panel for a slide offset. */
    int computePanelTopPosition(float offset) {
        int panelHeight = slideableView == null ? 0 : slideableView.getMeasuredHeight();
        // Truncated to whole pixels. Example, sliding up with height 1000, no padding and a 400
        // panel: offset 0 gives top 1000, just below the edge; 0.5 gives 800; 1 gives 600.
        int moved = (int) (offset * slideRange);
        if (slidingUp) {
            return getMeasuredHeight() - getPaddingBottom() - moved;
        }
        // Sliding down with the same numbers, offset 0 puts the top at -400, hidden above the
        // edge, and offset 1 puts it at 0.
        return getPaddingTop() - panelHeight + moved;
    }

    /** Slide offset for a top of the panel. */
    float computeSlideOffset(int top) {
        // Guards against dividing by zero when there is no panel or its height is zero.
        if (slideRange <= 0) {
            return 0;
        }
        int collapsedTop = computePanelTopPosition(0);
        // With the numbers above, top 800 gives (1000 - 800) / 400 = 0.5. Tops past either end
        // give values outside 0..1.
        return slidingUp ? (float) (collapsedTop - top) / slideRange
                : (float) (top - collapsedTop) / slideRange;
    }

    private void slideTo(float offset) {
        // The call is dropped, not deferred, when the layout is disabled or not yet measured.
        if (!isEnabled() || slideableView == null) {
            return;
        }
        if (getHeight() == 0 || firstLayout) {
            // Not laid out yet: the first layout places the panel.
            slideOffset = offset;
            // onLayout turns this state back into an offset, so any offset strictly between 0 and
            // 1 is placed at anchorPoint.
            slideState = stateFor(offset);
            requestLayout();
            return;
        }
        int top = computePanelTopPosition(offset);
        // True means the panel has to move; the invalidation makes computeScroll run on the next
        // frame to step the animation. slideState is not set here.
        if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), top)) {
            postInvalidateOnAnimation();
        }
    }

    private static PanelState stateFor(float offset) {
        // Example: 1.2 is EXPANDED, 0 is COLLAPSED and 0.4 is ANCHORED.
        if (offset >= 1f) {
            return PanelState.EXPANDED;
        }
        if (offset <= 0f) {
            return PanelState.COLLAPSED;
        }
        return PanelState.ANCHORED;
    }

    @Override
    public void computeScroll() {
        // Steps any settle in progress; while motion is left, another frame is requested.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, so the layout fills what it is offered even
        // under wrap_content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();

        // Child 0 and any child after index 1 are not the panel, so they get the full inner height
        // exactly.
        slideableView = getChildCount() > 1 ? getChildAt(1) : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = childSpec(lp.width, innerWidth);
            int childHeightSpec = child == slideableView
                    ? childSpec(lp.height, innerHeight)
                    : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, childHeightSpec);
        }
        slideRange = slideableView == null ? 0 : slideableView.getMeasuredHeight();
    }

    private static int childSpec(int size, int available) {
        // Example: a fixed 500 with 400 available is measured at exactly 400, and wrap_content may
        // use up to the 400.
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        }
        if (size == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, available), MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == slideableView) {
                // In the other states the offset follows slideState: EXPANDED gives 1, ANCHORED
                // gives anchorPoint, COLLAPSED gives 0, and HIDDEN keeps the current offset.
                if (slideState != PanelState.DRAGGING) {
                    slideOffset = slideState == PanelState.EXPANDED ? 1f
                            : slideState == PanelState.ANCHORED ? anchorPoint
                            : slideState == PanelState.HIDDEN ? slideOffset : 0f;
                }
                int panelTop = computePanelTopPosition(slideOffset);
                child.layout(left, panelTop, left + child.getMeasuredWidth(),
                        panelTop + child.getMeasuredHeight());
            } else {
                // Non-panel children sit at the top-left padding corner at their measured size.
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || unableToDrag || slideableView == null) {
            // Cancelling drops any drag in progress, so the next gesture starts clean.
            dragHelper.cancel();
            return false;
        }
        int action = ev.getActionMasked();
        float x = ev.getX();
        float y = ev.getY();
        // The down also falls through to shouldInterceptTouchEvent, which the helper needs in
        // order to begin tracking.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A gesture that began outside the panel, on the content, never drags it.
            if (!dragHelper.isViewUnder(slideableView, (int) downX, (int) downY)) {
                dragHelper.cancel();
                return false;
            }
            float dy = y - downY;
            // dy > 0 is the finger moving down, which asks whether something can scroll toward its
            // top (-1). Example: with a slop of 16 and dy of +30, a list scrolled partway down
            // answers true and keeps the gesture.
            if (Math.abs(dy) > touchSlop
                    && canScrollUnder(slideableView, dy > 0 ? -1 : 1, (int) x, (int) y)) {
                // A list in the panel scrolls first.
                dragHelper.cancel();
                return false;
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || unableToDrag || slideableView == null) {
            return super.onTouchEvent(ev);
        }
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    /** True if a view under (x, y) (in this layout's coordinates) inside v can scroll vertically. */
    private boolean canScrollUnder(View v, int direction, int x, int y) {
        // (x, y) is in the coordinates of v's parent, which for the panel is this layout.
        int localX = x - v.getLeft();
        int localY = y - v.getTop();
        if (localX < 0 || localY < 0 || localX >= v.getWidth() || localY >= v.getHeight()) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Children sit at positions shifted by the group's scroll, so the scroll is added
            // before the children are tested.
            int innerX = localX + v.getScrollX();
            int innerY = localY + v.getScrollY();
            // Starts from the last child, the one drawn on top.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollUnder(group.getChildAt(i), direction, innerX, innerY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout; childSpec then reads these sizes.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Other params fail this check and are converted through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
