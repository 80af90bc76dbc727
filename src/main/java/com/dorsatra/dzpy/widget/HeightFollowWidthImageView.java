/*
 * Image view whose height follows its measured width through a width-to-height ratio, taken from
 * XML or from each bitmap set on it.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;

public class HeightFollowWidthImageView extends ImageView
{

    /**
     * A ratio of 0 leaves the normal measurement alone; ratioEnabled only decides whether
     * setWHRatio may change the ratio.
     */
    private float widthHeightRatio = 0f;
    private boolean ratioEnabled = true;

    public HeightFollowWidthImageView(Context context) {
        this(context, null);
    }

    public HeightFollowWidthImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightFollowWidthImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeightFollowWidthImageView);
        ratioEnabled = a.getBoolean(R.styleable.HeightFollowWidthImageView_is_ratio, true);
        widthHeightRatio = a.getFloat(R.styleable.HeightFollowWidthImageView_ratio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measures normally first to learn the width, then measures again with both sides EXACTLY;
        // width 600 with ratio 1.5 gives height 400.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthHeightRatio != 0)
        {
            int width = getMeasuredWidth();
            int height = (int) (width / widthHeightRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * false freezes the current ratio against later bitmaps and setWHRatio calls.
     */
    public void setIsRatio(boolean is_ratio)
    {
        this.ratioEnabled = is_ratio;
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        // A null or zero-sized bitmap is ignored, and the current image stays.
        if (bm != null && bm.getWidth() != 0 && bm.getHeight() != 0)
        {
            // A 1200 x 800 bitmap gives a ratio of 1.5.
            float ratio = 1.0f * bm.getWidth() / bm.getHeight();
            setWHRatio(ratio);
            // measure(0, 0) passes UNSPECIFIED specs of size 0, running onMeasure again with the
            // new ratio before the image is set.
            measure(0, 0);
            super.setImageBitmap(bm);
        }
    }

    public void setWHRatio(float ratio)
    {
        if (ratioEnabled)
            this.widthHeightRatio = ratio;
    }
}
