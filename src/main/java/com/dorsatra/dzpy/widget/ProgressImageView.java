/*
 * Image view that covers the image with an overlay colour while progress is anything other than 0
 * or 100, and draws the value on top as centred white percentage text.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImageView extends ImageView {

    private Paint paint;
    Context context = null;
    int progress = 0;

    public ProgressImageView(Context context) {
        this(context, null, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30);
        paint.setColor(Color.parseColor("#FFFFFF"));// 设置字体为白色
        paint.setStrokeWidth(2);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (progress != 100 && progress!=0) {
            canvas.drawColor(Color.parseColor("#77000000"));
            float textWidth = paint.measureText(progress + "%");// 获取文本的宽度
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The vertical term reduces to height / 2 + fm.bottom, because (|top| + bottom) / 2 -
            // (|top| - bottom) / 2 = bottom.
            canvas.drawText(progress + "%", getWidth() / 2 - textWidth / 2, getHeight() / 2 + (Math.abs(fm.top) + fm.bottom) / 2 - (Math.abs(fm.top) - fm.bottom) / 2, paint);// 绘制居中的文字

        }

    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * postInvalidate lets this be called from a non-UI thread. The value is not clamped, so 150 or
     * -5 also shows the overlay.
     */
    public void setProgress(int value) {
        progress = value;
        postInvalidate();
    }


}
