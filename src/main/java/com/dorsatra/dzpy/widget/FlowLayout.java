/*
 * Lays children out left to right and wraps to a new row when the next child, margins included,
 * would run past the width inside the padding. onMeasure runs this wrapping pass to sum the row
 * heights and find the widest row. onLayout repeats the pass on the real width, stores the result
 * in rows and rowHeights, and places each row below the previous one. Children marked GONE take no
 * space in either pass, and all children must carry MarginLayoutParams, which the layout-params
 * overrides supply.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.dorsatra.dzpy.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup
{

    /**
     * lineSpacing is added to the height of each wrapped row in onLayout but not in onMeasure.
     */
    private int lineSpacing = 0;
    private int unusedOffset = 0;
    /**
     * Rebuilt at the start of every onLayout; entry i of rowHeights is the height of rows.get(i).
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();

    /**
     * Every constructor sets the same layout animation, so children animate in on the first layout
     * whichever constructor is used.
     */
    public FlowLayout(Context context)
    {
        this(context, null);
        setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(
                context, R.anim.layout_up_show)));
    }

    public FlowLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(
                context, R.anim.layout_up_show)));
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(
                context, R.anim.layout_up_show)));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // super.onMeasure sets a provisional size, which the setMeasuredDimension call at the end
        // replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        // Example with 300 px available and three 120 px children with no margins: the first two
        // fill a 240 px line, and the third would reach 360, so it starts a second line. The
        // result is width 240 and a height equal to the sum of both line heights. A child wider
        // than the space starts a line at once, first committing an empty line of height 0.
        for (int i = 0; i < cCount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
            {
                // continue skips the usual end-of-loop commit, so when the last child is GONE the
                // last line is committed here instead.
                if (i == cCount - 1)
                {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Children must carry MarginLayoutParams, or this cast throws. The generateLayoutParams
            // overrides cover inflated and added children.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight())
            {//换行了
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else
            {//不换行
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //如果是最后一个
            if (i == cCount - 1)
            {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }


        // EXACTLY keeps the given size; the other modes use the content size plus padding.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize
                : width + getPaddingLeft() + getPaddingRight(),
                (heightMode == MeasureSpec.EXACTLY) ? heightSize
                        : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Rows are worked out again from the measured sizes because the final width can differ
        // from the one onMeasure was offered.
        rows.clear();
        rowHeights.clear();
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();


        for (int i = 0; i < cCount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
            {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Wraps against the width inside the padding. GONE children are skipped above.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin
                    > width - getPaddingLeft() - getPaddingRight())
            {
                // The new row starts with this child's height plus lineSpacing, and the max below
                // keeps the larger of that and the child's own height.
                rowHeights.add(lineHeight);
                rows.add(lineViews);
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin + lineSpacing;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // The row in progress is always committed, so rows holds at least one list, which may be
        // empty when there are no visible children.
        rowHeights.add(lineHeight);
        rows.add(lineViews);


        int left = getPaddingLeft();
        int top = getPaddingTop();

        int rowCount = rows.size();
        // left returns to the left padding for each row, and top grows by each row's stored
        // height, so the rows stack without overlapping.
        for (int i = 0; i < rowCount; i++)
        {
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++)
            {
                View child = lineViews.get(j);

                if (child.getVisibility() == GONE)
                {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Rows start at the left padding and the first row at the top padding.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                // Children get exactly their measured size; margins only shift where they are
                // placed.
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    /**
     * Gives inflated children margin-aware params built from their XML attributes.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p)
    {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rejecting other params makes addView convert them through
     * generateLayoutParams(LayoutParams), which keeps the casts in onMeasure and onLayout valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p)
    {
        return p instanceof MarginLayoutParams;
    }
}
