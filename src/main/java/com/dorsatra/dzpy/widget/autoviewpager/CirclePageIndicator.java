package com.dorsatra.dzpy.widget.autoviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, the dot of the page that shows filled with the
 * theme's accent colour. For an AutoScrollViewPager the dots stand for the owner's pages, not the
 * looping copies. Nothing is drawn for fewer than two pages.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int DEFAULT_FILL_COLOR = 0xFFFFFFFF;
    private static final int PAGE_COLOR = 0xFFCCCCCC;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int lastCount = -1;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        TypedValue value = new TypedValue();
        int fill = DEFAULT_FILL_COLOR;
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            fill = value.data;
        }
        fillPaint.setColor(fill);
        pagePaint.setColor(PAGE_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        if (viewPager == null) {
            return 0;
        }
        if (viewPager instanceof AutoScrollViewPager) {
            return ((AutoScrollViewPager) viewPager).getCount();
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private float spacing() {
        return radius * 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) Math.ceil(count <= 0 ? 0 : 2 * radius + (count - 1) * spacing())
                + getPaddingLeft() + getPaddingRight() + 1;
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count < 2) {
            return;
        }
        int current = viewPager.getCurrentItem();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float rowWidth = 2 * radius + (count - 1) * spacing();
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + radius;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * spacing(), y, radius, i == current ? fillPaint : pagePaint);
        }
    }

    private void pageChanged() {
        int count = pageCount();
        if (count != lastCount) {
            lastCount = count;
            requestLayout();
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pageChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pageChanged();
    }
}
