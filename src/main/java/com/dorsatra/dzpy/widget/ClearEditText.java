/*
 * An EditText that shows a clear icon at its right edge while it has text and focus, and empties
 * itself when a release lands on that icon. It listens to its own focus and text changes and shows
 * or hides the icon by swapping the right compound drawable. The touch check acts only while that
 * drawable is present.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.dorsatra.dzpy.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Moves 10px right and back, oscillating cycle times over one second through
     * CycleInterpolator.
     */
    public static Animation createShakeAnimation(int cycle) {
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(cycle));
        animation.setDuration(1000);
        return animation;

    }

    private void initView() {
        // Index 2 is the right drawable; one set in layout is reused as the icon, otherwise a
        // bundled one is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete_icon);
        }

        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to its
        // intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        // 默认设置清除图标为不可见
        setClearIconVisible(false);

        // A later outside call to setOnFocusChangeListener replaces this listener and stops the
        // focus-based toggling.
        setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit band is the icon's width just left of the right padding. Example: width
                // 600, right padding 20 and a 48px icon clear on a release with 532 < x < 580. The
                // event still reaches super.
                if ((event.getX() > (getWidth() - getPaddingRight() - clearIcon
                        .getIntrinsicWidth()))
                        && (event.getX() < (getWidth() - getPaddingRight()))) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the icon for any non-empty text, whether or not the view has focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setShakeAnimation(){
        this.setAnimation(createShakeAnimation(5));
    }

}
