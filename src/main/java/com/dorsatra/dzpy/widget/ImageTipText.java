/*
 * Horizontal bar that inflates a layout holding a left image, a title and a cancel button into
 * itself, then sets them up from XML attributes. The constructor looks the views up by id, so the
 * inflated layout must contain left, title, cancel and cancel_container. Setters later change the
 * title, image, colour and cancel visibility. Click listeners can be attached only to the title
 * and cancel views.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

public class ImageTipText extends LinearLayout
{

    private TextView  titleView;
    private ImageView leftView;
    private ImageView cancelView;

    /**
     * Default title, replaced in the constructor by the title attribute, which is null when the
     * attribute is absent.
     */
    private String title = "\u9009\u62e9\u5708\u5b50";

    public ImageTipText(Context context)
    {
        this(context, null);
    }

    public ImageTipText(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ImageTipText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setHorizontalGravity(Gravity.NO_GRAVITY);
        LayoutInflater.from(getContext()).inflate(R.layout.component_bottom_tip_text, this, true);

        cancelView = (ImageView) findViewById(R.id.cancel);
        titleView = (TextView) findViewById(R.id.title);
        leftView = (ImageView) findViewById(R.id.left);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTipText);
        // cancelable defaults to true; false hides both the cancel image and its container.
        if (!a.getBoolean(R.styleable.ImageTipText_cancelable, true))
        {
            cancelView.setVisibility(View.GONE);
            findViewById(R.id.cancel_container).setVisibility(View.GONE);
        }
        this.title = a.getString(R.styleable.ImageTipText_title);
        titleView.setText(this.title);
        // Falls back to the opacity_white colour and the bg_main drawable when those attributes
        // are not set.
        titleView.setTextColor(a.getColor(R.styleable.ImageTipText_text_color, getResources().getColor(R.color.opacity_white)));
        leftView.setImageResource(a.getResourceId(R.styleable.ImageTipText_img_src, R.drawable.bg_main));
        a.recycle();
    }

    public void setTitle(String title){
        this.title = title;
        titleView.setText(title);
        // After changing the title, also requests focus for this view.
        requestFocus();
    }

    public void setLeftImage(int resid)
    {
        leftView.setImageResource(resid);
    }

    public void setTitleColor(int color){
        titleView.setTextColor(color);
    }

    /**
     * The image and its container are toggled together, so a hidden button leaves no empty
     * container behind.
     */
    public void setCancelVisible(boolean show)
    {
        if (show)
        {
            cancelView.setVisibility(View.VISIBLE);
            findViewById(R.id.cancel_container).setVisibility(View.VISIBLE);
        } else
        {
            cancelView.setVisibility(View.GONE);
            findViewById(R.id.cancel_container).setVisibility(View.GONE);
        }
    }

    public void setTitleClickListener(View.OnClickListener listener)
    {
        titleView.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener)
    {
        cancelView.setOnClickListener(listener);
    }

    /**
     * Exposes the image view so callers can change it beyond what setLeftImage offers.
     */
    public ImageView getLeftView(){
        return leftView;
    }
}
