/*
 * Draws a list of strings as rows on a turning cylinder and turns it by touch, keeping the wheel's
 * place as initPosition plus a pixel offset, totalScrollY. Touches go through a GestureDetector:
 * drags change totalScrollY at once, while flings and taps start the OverScroller. After that,
 * ticker runs once per animation frame and copies the scroller's offset into totalScrollY.
 * scrollState decides what follows the end of an animation: a finished fling starts a settle to
 * the nearest row, and a finished settle calls restOnRow. restOnRow folds the offset into
 * initPosition and tells the listener. stopScrolling must run whenever a motion is cut off, so
 * that no stale frame keeps writing the offset.
 */
package com.dorsatra.dzpy.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: its items are drawn on a turning cylinder, the middle row (between the two lines)
 * is the selected one. Dragging turns the wheel, a fling keeps it turning, a tap on a row turns
 * it to that row; when it comes to rest on a row the listener is told that row's index. By
 * default the items repeat in a loop; setNotLoop stops at the first and last item.
 * <p>
 * The position is initPosition plus totalScrollY measured in rows; each time the wheel rests,
 * initPosition becomes the selected index and totalScrollY returns to 0.
 */
public class LoopView extends View {

    /** Rows the wheel shows across its half turn when its height is its own. */
    private static final int VISIBLE_ROWS = 7;
    /**
     * Row height is the text size in pixels times this factor. For example, 16sp at density 2
     * gives 32px text and 70.4px rows.
     */
    private static final float ROW_HEIGHT_FACTOR = 2.2f;
    private static final int DEFAULT_TEXT_SIZE_SP = 16;
    /**
     * Milliseconds the scroller takes for each settle or tap turn.
     */
    private static final int SETTLE_DURATION = 200;

    /**
     * IDLE makes tick do nothing. FLING makes a finished scroller lead to settle(), and SETTLE
     * makes it lead to restOnRow().
     */
    private static final int IDLE = 0;
    private static final int FLING = 1;
    private static final int SETTLE = 2;

    /**
     * Holds the caller's list itself, as setItems stores it, and getItems returns the same list.
     * Null entries are skipped when measuring and drawing.
     */
    private List<String> items = new ArrayList<String>();
    private int initPosition;
    /**
     * Pixels turned since the last rest. Positive values move the middle toward higher indices,
     * because onScroll adds distanceY, which is positive when the finger moves up.
     */
    private float totalScrollY;
    private boolean loop = true;
    private WheelGravity gravity = WheelGravity.CENTER;
    private OnWheelSelectListener listener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only by applyTextSize. Every conversion between pixels and rows divides by it.
     */
    private float rowHeight;

    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private int scrollState = IDLE;
    /**
     * A single shared Runnable, so that removeCallbacks(ticker) can cancel a pending frame before
     * a new one is posted and only one chain of frames runs.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        centerPaint.setColor(0xFF313131);
        outerPaint.setColor(0xFFAFAFAF);
        linePaint.setColor(0xFFD5D5D5);
        // The lines are at least one pixel wide, and one dp wide on denser screens.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        applyTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setItems(List<String> items) {
        // The current selection is read from the old list before the list is replaced. While the
        // old list is empty, the stored initPosition is used instead, so an index set before the
        // items arrive survives.
        int keep = this.items.isEmpty() ? initPosition : getSelectedItem();
        this.items = items == null ? new ArrayList<String>() : items;
        // A pending frame would otherwise write the old scroller's offset back after the reset
        // below.
        stopScrolling();
        totalScrollY = 0;
        // Clamps to the new list. For example, a kept index 9 with five items becomes 4.
        initPosition = this.items.isEmpty() ? keep : clampIndex(keep);
        requestLayout();
        invalidate();
    }

    public List<String> getItems() {
        return items;
    }

    /** Shows the item at this index in the middle, without telling the listener. */
    public void setInitPosition(int position) {
        stopScrolling();
        totalScrollY = 0;
        // With no items there is nothing to clamp against, so only negative positions are raised
        // to 0; setItems clamps the value later.
        initPosition = items.isEmpty() ? Math.max(0, position) : clampIndex(position);
        invalidate();
    }

    /** Index of the item in the middle row (the nearest one while the wheel turns). */
    public int getSelectedItem() {
        int n = items.size();
        if (n == 0) {
            return initPosition;
        }
        // Rounds to the nearest row. With rowHeight 70, initPosition 3 and totalScrollY 100,
        // 100/70 = 1.43 rounds to 1, giving index 4. With five items, index 6 becomes 1 when
        // looping and 4 when not.
        int index = initPosition + Math.round(totalScrollY / rowHeight);
        return loop ? mod(index, n) : clampIndex(index);
    }

    /** Text size in sp; the rows grow with it. */
    public void setTextSize(int size) {
        applyTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
        if (!items.isEmpty()) {
            // This runs with loop already false, so the index is clamped rather than wrapped. The
            // offset is folded into initPosition because minScroll and maxScroll now bound the
            // scroll relative to initPosition.
            int index = getSelectedItem();
            stopScrolling();
            totalScrollY = 0;
            initPosition = index;
        }
        invalidate();
    }

    public void setGravity(WheelGravity gravity) {
        this.gravity = gravity == null ? WheelGravity.CENTER : gravity;
        invalidate();
    }

    /** Padding in pixels; the texts are placed inside it. */
    public void setViewPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
        invalidate();
    }

    public void setListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }

    private void applyTextSize(float px) {
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        rowHeight = px * ROW_HEIGHT_FACTOR;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            if (item != null) {
                textWidth = Math.max(textWidth, centerPaint.measureText(item));
            }
        }
        // The widest item plus one row height of room, plus padding. For example, 120px of text
        // with 70.4px rows gives ceil(190.4) = 191.
        int wantedWidth = (int) Math.ceil(textWidth + rowHeight) + getPaddingLeft() + getPaddingRight();
        // A half turn holding VISIBLE_ROWS rows is an arc of 7 × rowHeight, and a half circle of
        // that length has a diameter of 2 × arc / π. With 70.4px rows this is 313.7, rounded up to
        // 314, before padding.
        int wantedHeight = (int) Math.ceil(2 * rowHeight * VISIBLE_ROWS / Math.PI)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(
                resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - contentTop - getPaddingBottom();
        // Half the content height is the cylinder's radius, so the top and bottom of the content
        // area are a quarter turn from the middle.
        float radius = contentHeight / 2f;
        float centerY = contentTop + radius;
        if (radius <= 0) {
            return;
        }

        // The two lines bound the middle row across the full width and are drawn even when there
        // are no items.
        float lineTop = centerY - rowHeight / 2;
        float lineBottom = centerY + rowHeight / 2;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, linePaint);

        int n = items.size();
        if (n == 0) {
            return;
        }
        // The fractional index at the middle. For example, initPosition 2 with totalScrollY 35 and
        // 70px rows gives 2.5.
        float position = initPosition + totalScrollY / rowHeight;
        // Rows that fit along a quarter of the circle (arc length π/2 × radius), plus one. With
        // radius 157 and 70.4px rows, 3.5 rounds up to 4, giving 5, so k runs from floor(position)
        // − 5 to ceil(position) + 5.
        int reach = (int) Math.ceil(Math.PI / 2 * radius / rowHeight) + 1;
        int first = (int) Math.floor(position) - reach;
        int last = (int) Math.ceil(position) + reach;
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();

        for (int k = first; k <= last; k++) {
            // Without looping, indices outside the list leave blank rows at both ends.
            if (!loop && (k < 0 || k >= n)) {
                continue;
            }
            String text = items.get(loop ? mod(k, n) : k);
            if (text == null) {
                continue;
            }
            // The row's arc distance from the middle, in radians. One row away, with rowHeight
            // 70.4 and radius 157, this is 0.448, so y lies 68px from the centre and the row is
            // squashed to 0.90 of its height.
            float angle = (k - position) * rowHeight / radius;
            // Rows at or past a quarter turn would face away from the viewer, so they are not
            // drawn.
            if (Math.abs(angle) >= Math.PI / 2) {
                continue;
            }
            float y = centerY + (float) (radius * Math.sin(angle));
            float scaleY = (float) Math.cos(angle);
            // Only the row within half a row of the middle uses the darker paint. Alpha runs from
            // 255 at the middle down toward 76 at the edge.
            Paint paint = Math.abs(k - position) < 0.5f ? centerPaint : outerPaint;
            paint.setAlpha((int) (255 * (0.3f + 0.7f * scaleY)));

            float textWidth = paint.measureText(text);
            float x;
            if (gravity == WheelGravity.LEFT) {
                x = left;
            } else if (gravity == WheelGravity.RIGHT) {
                x = right - textWidth;
            } else {
                x = left + (right - left - textWidth) / 2;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(1, scaleY);
            // Ascent is negative, so a baseline of −(ascent + descent)/2 centres the glyphs on y
            // before the vertical squash.
            canvas.drawText(text, 0, -(fm.ascent + fm.descent) / 2, paint);
            canvas.restore();
        }
        // Restores full opacity on the paints after the loop changed it row by row.
        centerPaint.setAlpha(255);
        outerPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches fall to View's own handling, so no drag or fling state is ever
        // created.
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new press stops any fling or settle in place, so the finger catches the wheel.
            // Asking the parent not to intercept keeps a scrolling container from taking the
            // vertical drag.
            stopScrolling();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release that the detector did not consume, with no animation running, ends a slow
        // drag. settle snaps that drag to a row.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState == IDLE && !handled) {
            settle();
        }
        return handled || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    /** One animation frame of a fling or a settle. */
    private void tick() {
        if (scrollState == IDLE) {
            return;
        }
        // While the scroller is still moving, its offset is copied, a redraw is requested and the
        // next frame is posted.
        if (scroller.computeScrollOffset()) {
            totalScrollY = scroller.getCurrY();
            invalidate();
            postOnAnimation(ticker);
        } else if (scrollState == FLING) {
            scrollState = IDLE;
            settle();
        } else {
            scrollState = IDLE;
            // The settle ends on the scroller's whole-pixel final value. Rounding in
            // getSelectedItem absorbs the fraction lost against the row boundary.
            totalScrollY = scroller.getFinalY();
            restOnRow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once the view is detached, no more frames arrive, so a running motion is ended at once
        // and the nearest row is still reported.
        if (scrollState != IDLE) {
            stopScrolling();
            restOnRow();
        }
    }

    /** Turns the wheel to the nearest row (within the items when it does not loop). */
    private void settle() {
        // For example, totalScrollY 150 with 70.4px rows gives 2.13, which rounds to 2 rows, so
        // the target is 140.8. Without looping, rows is clamped so that initPosition + rows stays
        // within the list: with initPosition 1 and three items, 4 rows becomes 1.
        int rows = Math.round(totalScrollY / rowHeight);
        if (!loop) {
            rows = Math.max(-initPosition, Math.min(items.size() - 1 - initPosition, rows));
        }
        turnTo(rows * rowHeight);
    }

    private void turnTo(float target) {
        // The scroller works in whole pixels. When the rounded distance is 0 (for example 140.6 to
        // 140.8, which both round to 141), the wheel rests at once without animating.
        int from = Math.round(totalScrollY);
        int distance = Math.round(target) - from;
        if (distance == 0) {
            totalScrollY = target;
            restOnRow();
            return;
        }
        scroller.startScroll(0, from, 0, distance, SETTLE_DURATION);
        scrollState = SETTLE;
        removeCallbacks(ticker);
        postOnAnimation(ticker);
    }

    /** The wheel rests: the selected row becomes initPosition and the listener is told. */
    private void restOnRow() {
        // The index must be read before totalScrollY is cleared, since it depends on it. The
        // listener is called last, so it sees the rested state.
        final int index = getSelectedItem();
        initPosition = index;
        totalScrollY = 0;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    private void stopScrolling() {
        removeCallbacks(ticker);
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // tick checks this state, so a frame that still runs after a stop does nothing.
        scrollState = IDLE;
    }

    private float minScroll() {
        // In loop mode the scroll is bounded only at ±1e7 pixels. Otherwise the bounds keep the
        // position within 0..n−1: for example, initPosition 2 with five items and 70px rows gives
        // −140 to 140.
        return loop ? -1e7f : -initPosition * rowHeight;
    }

    private float maxScroll() {
        return loop ? 1e7f : (items.size() - 1 - initPosition) * rowHeight;
    }

    private int clampIndex(int index) {
        // With an empty list this returns 0, so callers check for an empty list first.
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    private static int mod(int value, int n) {
        // Java's % keeps the dividend's sign, so mod(−1, 5) first gives −1 and is then lifted to
        // 4.
        int m = value % n;
        return m < 0 ? m + n : m;
    }

    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the press is what lets the detector go on to report scrolls and flings.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous y minus the current y. Moving the finger up raises the
            // index, and the sum is clamped to the scroll bounds.
            totalScrollY = Math.max(minScroll(), Math.min(maxScroll(), totalScrollY + distanceY));
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated to match the scroll's direction. Without looping, the fling
            // cannot pass the first or last row.
            scroller.fling(0, Math.round(totalScrollY), 0, Math.round(-velocityY), 0, 0,
                    Math.round(minScroll()), Math.round(maxScroll()));
            scrollState = FLING;
            removeCallbacks(ticker);
            postOnAnimation(ticker);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on a row above or below the middle turns the wheel to that row.
            float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            float centerY = getPaddingTop() + radius;
            if (radius <= 0) {
                return true;
            }
            // Inverts the drawing's projection: the tap's offset from the centre divided by the
            // radius is the sine of the row's angle. It is clamped to −1..1 for taps in the
            // padding. For example, a tap 68px below the centre with radius 157 and 70.4px rows
            // gives asin(0.433) = 0.448, which is 1 row.
            double sin = Math.max(-1, Math.min(1, (e.getY() - centerY) / radius));
            int rows = (int) Math.round(Math.asin(sin) * radius / rowHeight);
            // A tap on the middle row only snaps the wheel.
            if (rows == 0) {
                settle();
            } else {
                // The target counts from the row now nearest the middle plus the tapped offset,
                // and is clamped when the wheel does not loop.
                float target = (Math.round(totalScrollY / rowHeight) + rows) * rowHeight;
                target = Math.max(minScroll(), Math.min(maxScroll(), target));
                turnTo(target);
            }
            return true;
        }
    }
}
