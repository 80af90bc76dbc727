/*
 * Vertical layout holding two TextViews that step through a list of strings, moving from the first
 * line to the second with a ValueAnimator. The TextViews are created on the first measure pass, so
 * showTexts returns early until then. setData posts a QueueTextUpdater carrying the list after 600
 * ms. The animator's update and end listeners receive this view, and the end listener also gets
 * the list.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class QueueTextView extends LinearLayout {

    private List<String> texts;
    TextView firstView;
    TextView secondView;
    int lineHeight;
    ValueAnimator animator;
    boolean enabled=true;
    int lineCount=1;

    public QueueTextView(Context context) {
        this(context, null);
    }

    public QueueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QueueTextView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs once, when the children do not yet exist. Both children get the height measured on
        // that pass, which is also kept as lineHeight for the animation range.
        if (firstView ==null||secondView==null){
            lineHeight= getMeasuredHeight();
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,lineHeight);
            firstView =new TextView(getContext());
            firstView.setTextColor(Color.parseColor("#f5a623"));
            firstView.setGravity(Gravity.CENTER_VERTICAL);
            firstView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            secondView =new TextView(getContext());
            secondView.setTextColor(Color.parseColor("#f5a623"));
            secondView.setGravity(Gravity.CENTER_VERTICAL);
            secondView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            addView(firstView, params);
            addView(secondView, params);

        }
    }

    public void setData(final List<String> texts) {
        this.texts = texts;
        // new Handler() binds to the calling thread's Looper, so setData has to be called on a
        // thread that has one.
        new Handler().postDelayed(new QueueTextUpdater(this, texts), 600);
    }

    final void showTexts(final List<String> texts) {
        if (texts == null || texts.size() == 0) {
            return;
        }
        if (firstView ==null||secondView==null){
            return;
        }

        // Listeners are removed before cancel because cancel also notifies end listeners, which
        // would otherwise react to an animation that was deliberately stopped.
        if (animator!=null){
            animator.removeAllListeners();
            animator.cancel();
        }
        // Shared progress state for the listeners is reset before a new run, together with both
        // views' offsets.
        enabled=true;
        lineCount=1;
        firstView.setTranslationY(0);
        secondView.setTranslationY(0);

        firstView.setText(texts.get(0));

        if (texts.size()==1){
            // With a single string no animator is created, so nothing moves.
            secondView.setVisibility(GONE);
        }else {
            secondView.setVisibility(VISIBLE);
            secondView.setText(texts.get(1));
            // Counts from 0 to lineHeight, one line's height, over one second after a one-second
            // pause; the update listener is called on each frame.
            animator= ValueAnimator.ofInt(0,lineHeight);
            animator.setDuration(1000);
            animator.setStartDelay(1000);
            animator.addUpdateListener(new QueueTextAnimationUpdater(this));
            animator.addListener(new QueueTextAnimationEndListener(this, texts));
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts from the first string only if an animator was ever created, that is, after a
        // list of at least two strings was shown.
        if (animator!=null){
            showTexts(texts);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator!=null){
            // Removing the listeners first means cancel stops the animation without the end
            // listener running while the view is detached.
            animator.removeAllListeners();
            animator.cancel();
        }
    }


}
