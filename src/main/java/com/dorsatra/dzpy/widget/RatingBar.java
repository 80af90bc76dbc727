/*
 * Builds a horizontal row of star ImageViews configured from the RatingBar styleable attributes.
 * The constructor reads the size, count, drawables, initial rating and clickability. It then
 * builds starCount stars of starSize, attaches a RatingBarClickListener to each star when
 * clickable, and calls setStar to paint the initial rating. setStar is the only method that
 * changes which drawable a star shows; the setters only assign fields.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;

public class RatingBar extends LinearLayout {

    private int starCount; //星星个数
    private float starSize; //星星大小
    private Drawable fillDrawable; //选中效果
    private Drawable emptyDrawable; //正常效果
    private boolean clickable; //是否可触发点击事件
    /**
     * Overwritten by attribute index 5 in the constructor, which also defaults to 1.
     */
    private int rating = 1;
    OnStarSelectedListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // Styleable indices 0 to 5 are read by position: size defaults to 20 px, count to 5,
        // rating to 1 and clickable to true, while missing drawables stay null.
        starSize = typedArray.getDimension(0, 20);
        starCount = typedArray.getInteger(1, 5);
        emptyDrawable = typedArray.getDrawable(2);
        fillDrawable = typedArray.getDrawable(3);
        rating = typedArray.getInteger(5, 1);
        clickable = typedArray.getBoolean(4, true);
        typedArray.recycle();
        // When clickable is false, no star gets a listener, so taps on the row do nothing per
        // star.
        setClickable(clickable);
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = createStarView(context, attrs);
            if (clickable) {
                imageView.setOnClickListener(new RatingBarClickListener(this));
            }
            addView(imageView);
        }
        // Must come after all stars are added, because setStar reads children by index up to
        // starCount - 1.
        setStar(rating);
    }

    public void setOnRatingChangeListener(OnStarSelectedListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setStarFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    public void setStarEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
    }

    public void setStarImageSize(float starImageSize) {
        this.starSize = starImageSize;
    }

    private ImageView createStarView(Context context, AttributeSet attrs) {
        ImageView imageView = new ImageView(context);
        // Square layout size rounded from starSize, e.g. 20.4 becomes 20 px by 20 px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Math.round(starSize),
                Math.round(starSize));
        imageView.setLayoutParams(params);
        // The 5 px right padding is the only gap between neighbouring stars.
        imageView.setPadding(0, 0, 5, 0);
        imageView.setImageDrawable(emptyDrawable);
        imageView.setMaxWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    /**
     * 选择作业，先填充前边，再填充后边
     */
    public void setStar(int startIndex) {
        // Clamped to 0..starCount, e.g. 7 with five stars fills all five, and -2 fills none.
        if (startIndex > starCount) {
            startIndex = starCount;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        /*
         * 分两次填充，当选择3号星时，分别先填充1,2,3号星为选中效果，再填充后两个为 未选中效果
         */
        for (int i = 0; i < startIndex; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(fillDrawable);
        }
        // When startIndex equals starCount this loop body never runs and every star stays filled.
        for (int i = starCount - 1; i >= startIndex; i--) {
            ((ImageView) getChildAt(i)).setImageDrawable(emptyDrawable);
        }
    }
}
