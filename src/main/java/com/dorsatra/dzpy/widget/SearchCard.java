/*
 * Inflates search_card and fills its two column LinearLayouts from a BaseAdapter. setAdapter
 * creates views for at most the first eight items and alternates them, with even positions on the
 * left and odd positions on the right. setAdapter adds without clearing, so clearItems must run
 * first to replace the contents.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;

public class SearchCard extends FrameLayout {

    private LinearLayout leftColumn;
    private LinearLayout rightColumn;

    public SearchCard(Context context) {
        this(context, null);
    }

    public SearchCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_card, this);
        leftColumn = (LinearLayout) findViewById(R.id.left_column);
        rightColumn = (LinearLayout) findViewById(R.id.right_column);
    }

    public void setAdapter(BaseAdapter adapter) {
        int count = adapter.getCount();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One shared params object gives each right-column view a 25 dp left margin; left-column
        // views keep the column's default params.
        lp.leftMargin = UiHelper.getInstance().dpToPx(getContext(), 25.0F);
        // Caps at eight, e.g. 11 items give positions 0 to 7, four per column; views are requested
        // with no convertView and no parent.
        for (int i = 0, iterateTo = (count > 8) ? 8 : count; i < iterateTo; i++) {
            View v = adapter.getView(i, null, null);
            if (i % 2 == 0) {
                leftColumn.addView(v);
            } else {
                rightColumn.addView(v, lp);
            }
        }
    }

    public void clearItems() {
        leftColumn.removeAllViews();
        rightColumn.removeAllViews();
    }
}
