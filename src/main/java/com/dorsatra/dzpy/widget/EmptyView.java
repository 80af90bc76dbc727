/*
 * Shows the data_empty drawable in a FrameLayout that holds one ImageView.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;

public class EmptyView extends FrameLayout
{

    public EmptyView(Context context)
    {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance adds exactly one image child, built from the
     * view's own context.
     */
    public EmptyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        ImageView v = new ImageView(getContext());
        v.setImageResource(R.drawable.data_empty);
        addView(v);
    }

}
