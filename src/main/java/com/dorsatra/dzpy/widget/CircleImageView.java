/*
 * Draws the current drawable as a filled circle through a BitmapShader, in place of ImageView's
 * own drawing, since super.onDraw is never called. The bitmap and shader are kept between frames
 * and rebuilt only when getDrawable returns a different instance. Each frame, a matrix fits the
 * bitmap onto the circle's square.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cropped to the largest circle that fits (centre-crop), as
 * avatars are shown. The image is set the usual ImageView ways (bitmap, resource, drawable).
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private Drawable shaderSource;
    private Bitmap bitmap;
    private BitmapShader shader;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // The cache is keyed on the drawable's identity, so only a new Drawable object (or no
        // bitmap yet) rebuilds the bitmap and shader.
        if (drawable != shaderSource || bitmap == null) {
            shaderSource = drawable;
            bitmap = toBitmap(drawable);
            shader = bitmap == null ? null
                    : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        if (shader == null) {
            return;
        }

        // Example: content 200x100 gives radius 50, and the circle is centred in the padded
        // content area.
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // Centre-crop the bitmap onto the circle's square.
        float side = radius * 2;
        // The larger of the two ratios makes the bitmap cover the whole square. Example: a 400x200
        // bitmap with side 100 gives max(0.25, 0.5) = 0.5, so it is scaled to 200x100 and the
        // sides are cut off.
        float scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // The translation is applied after scaling, so it is in view pixels and moves the scaled
        // bitmap's centre onto (cx, cy).
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is used directly, with nothing drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            // Colour drawables and the like have no size of their own.
            w = 2;
            h = 2;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The bounds are copied, then restored after drawing, because the drawable is the one the
        // ImageView itself holds.
        Rect bounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        return result;
    }
}
