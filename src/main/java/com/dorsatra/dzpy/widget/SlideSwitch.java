/*
 * Keeps the switch's look in fields that the animation listener classes share: onSizeChanged sets
 * the knob's range from the view size, touches move frontRectLeft and alpha directly, and moveTo
 * animates them toward one end. At most one animator is kept, and every direct change first calls
 * cancelAnimation so a running slide cannot overwrite it.
 */
package com.dorsatra.dzpy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * On/off switch: a round knob on a track that fills with the theme's accent colour as the knob
 * moves right. A tap flips it, a drag moves the knob and the release sends it to the nearer end.
 * When a user's move changes the state, the listener hears onSwitchOn or onSwitchOff (from
 * SlideSwitchAnimationEndListener, once the knob has arrived). setState only shows a state and
 * tells no listener.
 * <p>
 * frontRectLeft is the knob's offset, from minLeft (off) to maxLeft (on); alpha is the strength
 * of the "on" colour and follows the knob.
 */
public class SlideSwitch extends View {

    private static final int ANIMATION_DURATION = 200;
    private static final int DEFAULT_ON_COLOR = 0xFF4CD964;

    /**
     * Set directly only by setState here; moveTo hands the new state to
     * SlideSwitchAnimationEndListener.
     */
    boolean isOpen;
    OnSwitchChangeListener listener;
    int frontRectLeft;
    /**
     * Knob offset at ACTION_DOWN; a drag adds the finger's horizontal distance to it.
     */
    int frontRectLeftBegin;
    int minLeft;
    int maxLeft;
    int alpha;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor;
    private final int touchSlop;
    private float downX;
    private boolean dragging;
    private ValueAnimator animator;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedValue value = new TypedValue();
        // With references resolved, the accent is used only if it is a plain colour int;
        // otherwise, or when the attribute is missing, the default green applies.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            onColor = value.data;
        } else {
            onColor = DEFAULT_ON_COLOR;
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Because the view is clickable, View.onTouchEvent still consumes touches while it is
        // disabled.
        setClickable(true);
    }

    public void setSlideListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the state at once, without animation and without telling the listener. */
    public void setState(boolean open) {
        cancelAnimation();
        isOpen = open;
        frontRectLeft = open ? maxLeft : minLeft;
        frontRectLeftBegin = frontRectLeft;
        alpha = open ? 255 : 0;
        invalidateView();
    }

    public boolean getState() {
        return isOpen;
    }

    /** Redraws from any thread. */
    void invalidateView() {
        // invalidate is only allowed on the main thread, so other threads post it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50x28 dp, adjusted by resolveSize to the parent's spec; at density 2
        // that is 100x56 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        minLeft = 0;
        // The knob is a circle as tall as the view, so it travels w - h. Example: 100x56 gives 44.
        // The floor of 1 keeps the alpha division nonzero for square or tall views.
        maxLeft = Math.max(1, w - h);
        // A size change snaps the knob to the end for the current state, dropping any slide under
        // way.
        cancelAnimation();
        frontRectLeft = isOpen ? maxLeft : minLeft;
        frontRectLeftBegin = frontRectLeft;
        alpha = isOpen ? 255 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float radius = h / 2f;

        rect.set(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE3E3E3);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(onColor);
        // setAlpha must follow setColor, which replaces the alpha. The accent layer fades in over
        // the grey track.
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Example: h = 56 gives inset 4 and a knob radius of 24.
        float inset = Math.max(1f, h / 14f);
        float knobRadius = radius - inset;
        float cx = frontRectLeft + radius;
        paint.setAlpha(255);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, radius, knobRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(0x22000000);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running slide, and the drag starts from wherever the knob
                // stopped.
                cancelAnimation();
                frontRectLeftBegin = frontRectLeft;
                downX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A drag starts only past the touch slop; the parent is then kept from
                // intercepting, so a scrolling container cannot take the gesture.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // Example: begin 0, dx 30, maxLeft 44 gives offset 30 and alpha 255*30/44 =
                    // 173.
                    frontRectLeft = Math.max(minLeft, Math.min(maxLeft, frontRectLeftBegin + (int) dx));
                    alpha = (int) (255.0f * frontRectLeft / maxLeft);
                    invalidateView();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Midpoint example: (0 + 44) / 2 = 22. An offset of 23 turns it on, and
                    // exactly 22 turns it off.
                    moveTo(frontRectLeft > (minLeft + maxLeft) / 2);
                } else {
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    moveTo(!isOpen);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture sends the knob back to the end for the unchanged state.
                moveTo(isOpen);
                return true;
            default:
                return true;
        }
    }

    /** Slides the knob to the end for this state; a change of state is reported at the end. */
    private void moveTo(final boolean open) {
        cancelAnimation();
        // The slide starts at the knob's current offset and always lasts 200 ms, however far it
        // has to go.
        animator = ValueAnimator.ofInt(frontRectLeft, open ? maxLeft : minLeft);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new SlideSwitchAnimationUpdater(this));
        // The end listener is added only when the state changes. Otherwise only the drag base is
        // reset.
        if (open != isOpen) {
            animator.addListener(new SlideSwitchAnimationEndListener(this, open));
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    frontRectLeftBegin = open ? maxLeft : minLeft;
                }
            });
        }
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel, because ValueAnimator.cancel also calls
            // onAnimationEnd, which would otherwise report a state change for an interrupted
            // slide.
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.removeAllUpdateListeners();
            running.cancel();
        }
    }
}
