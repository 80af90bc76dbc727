/*
 * A TextView that prefixes its current text with a reward amount, a pinned tag or both. The tag
 * and coin are drawn as image spans sized from the text height, and the amount is shown in an
 * accent color. Each call builds on getText(), so a second call adds a second prefix.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

/**
 * 带图片的TextView
 */

public class CoinTextView extends TextView {
    public CoinTextView(Context context) {
        this(context, null);
    }

    public CoinTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example with coin 25: the string is the coin character, a space, "25", a space, then the
     * text. The coin icon covers index 0, and indexes 2 to 4 take the color, the end set by the
     * number's digit count.
     */
    private void setCoin(int coin) {
        SpannableStringBuilder builder = new SpannableStringBuilder("赏 " + coin + " " + getText().toString());
        Drawable coinIcon;
        coinIcon = getResources().getDrawable(R.drawable.coin);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea7607")), 2, ("" + coin).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The icon is square, 3px shorter than the line height.
        coinIcon.setBounds(0, 0, getTextHeight(this) - 3, getTextHeight(this) - 3);
        CenteredImageSpan coinSpan = new CenteredImageSpan(coinIcon);
        builder.setSpan(coinSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //图片替代该位置的字


        setText(builder);
    }

    /**
     * Measures with a fresh Paint at the view's text size only, not its typeface; the result is
     * font-metrics bottom minus top, rounded up.
     */
    public static int getTextHeight(TextView v) {
        Paint paint = new Paint();
        paint.setTextSize(v.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    public void setCoin(int coin, boolean isTop) {
        if (coin != 0 && isTop) {
            // Tag characters sit at 0 and 1, then two spaces, the coin character at 4, a space,
            // and the digits from 6. Example: coin 25 colors indexes 6 to 8.
            SpannableStringBuilder builder = new SpannableStringBuilder("置顶  " + "赏 " + coin + "  " + getText().toString());
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea7607")), 6, ("" + coin).length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable tagIcon = getResources().getDrawable(R.drawable.tag_icon);
            // The tag is as wide as two coin icons and as tall as one.
            tagIcon.setBounds(0, 0, getTextHeight(this) * 2 - 6, getTextHeight(this) - 3);
            CenteredImageSpan tagSpan = new CenteredImageSpan(tagIcon);
            builder.setSpan(tagSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //图片替代该位置的字


            Drawable coinIcon = getResources().getDrawable(R.drawable.coin);
            coinIcon.setBounds(0, 0, getTextHeight(this) - 3, getTextHeight(this) - 3);
            CenteredImageSpan coinSpan = new CenteredImageSpan(coinIcon);
            builder.setSpan(coinSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setText(builder);
        } else if (coin != 0 && !isTop) {
            setCoin(coin);
        } else if (isTop) {
            SpannableStringBuilder builder = new SpannableStringBuilder("置顶 " + getText().toString());
            Drawable tagIcon = getResources().getDrawable(R.drawable.tag_icon);
            tagIcon.setBounds(0, 0, getTextHeight(this) * 2 - 6, getTextHeight(this) - 3);
            CenteredImageSpan tagSpan = new CenteredImageSpan(tagIcon);
            builder.setSpan(tagSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //图片替代该位置的字

            setText(builder);
        }
    }
}
