/*
 * Draws an image span vertically centred in its text line. getSize reports the drawable's right
 * bound as the span width and, when font metrics are asked for, rewrites them around the image's
 * middle; draw then shifts the canvas so the image sits midway between the line's top and bottom.
 */
package com.dorsatra.dzpy.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // The drawable's bounds must already be set, because both the width and the metrics come
        // from them.
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // The extent is half the image height plus or minus a quarter of the font height: a
            // 40px image with a 20px font gives top 15 and bottom 25, so ascent and top become -25
            // and descent and bottom become 15.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        canvas.save();

        int lineHeight = (bottom - top);
        // bounds.bottom is taken as the image height, so the bounds are expected to start at 0; a
        // line from 10 to 60 with a 30px image gives (50 - 30) / 2 + 10 = 20.
        int transY = (lineHeight - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
