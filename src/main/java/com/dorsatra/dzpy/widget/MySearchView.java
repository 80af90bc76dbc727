package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Search box that starts as a small "搜索" label (unfocusedView) as wide as its text. A tap
 * (SearchExpandListener) sets fillWidth, so the box takes the whole width it is given, and when
 * the animation ends (SearchExpandEndListener) the text field (focusedView) is added in its
 * place and takes the focus.
 */
public class MySearchView extends FrameLayout {

    boolean fillWidth;
    View focusedView;
    View unfocusedView;

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int pad = dp(8);

        TextView label = new TextView(context);
        label.setText("搜索");
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(0xFF999999);
        label.setGravity(Gravity.CENTER);
        label.setPadding(pad * 2, pad, pad * 2, pad);
        label.setBackground(roundBox());
        unfocusedView = label;

        EditText input = new EditText(context);
        input.setHint("搜索");
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setPadding(pad * 2, pad, pad * 2, pad);
        input.setBackground(roundBox());
        focusedView = input;

        addView(unfocusedView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        unfocusedView.setOnClickListener(new SearchExpandListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!fillWidth && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // Until expanded the box is only as wide as the label.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == focusedView) {
            unfocusedView.setVisibility(View.GONE);
            focusedView.requestFocus();
        }
    }

    private GradientDrawable roundBox() {
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setStroke(Math.max(1, dp(0.5f)), 0xFFDDDDDD);
        box.setCornerRadius(dp(16));
        return box;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
