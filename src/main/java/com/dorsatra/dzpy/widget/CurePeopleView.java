/*
 * Draws a body figure scaled to fit between vertical margins and flips it with a rotationY
 * animation when showView picks a man or woman, front or back. It reports the name of the region
 * under a tap. Region rectangles for all four figures are read from the NewPerson.json asset at
 * construction. The bitmap starts as the man front image, scaled to 884px tall. Each draw
 * recomputes scale, offsetX and bodyBounds from the measured size. Taps pass through a
 * GestureDetector to CurePeopleTapListener, and dispatchRegionTap hands the first matching region
 * name to the OnResultListener.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;

public class CurePeopleView extends View {

    /**
     * Figure chosen by the last showView call that was not ignored.
     */
    PeopleType currentView = PeopleType.MAN_FRONT;
    List<PeopleRegion> manFrontRegions;
    List<PeopleRegion> manBackRegions;
    List<PeopleRegion> womanFrontRegions;
    List<PeopleRegion> womanBackRegions;
    float offsetX;
    RectF bodyBounds;
    Bitmap bodyBitmap;
    int currentResId;
    private Matrix matrix;
    float scale;
    GestureDetector gestureDetector = new GestureDetector(getContext(), new CurePeopleTapListener(this));
    private OnResultListener clickListener;
    /**
     * 35sp in pixels, left empty above and below the figure.
     */
    float margin = UiHelper.getInstance().spToPx(getContext(), 35);
    /**
     * Set when a flip starts; while it is true, showView and setPerson do nothing.
     */
    boolean animating = false;

    public CurePeopleView(Context context) {
        this(context, null);
    }


    public CurePeopleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurePeopleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadRegions();
    }

    private void loadRegions() {
        bodyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.man_front);
        // Rescales to exactly 884px tall and keeps the aspect ratio. Example: a 600x1200 source
        // gives 1200 / 884 ≈ 1.357 and a width of 600 / 1.357 ≈ 442.
        bodyBitmap = Bitmap.createScaledBitmap(bodyBitmap, (int) (bodyBitmap.getWidth() / (bodyBitmap.getHeight() / 884.F)), 884, false);
        currentResId = R.drawable.man_front;
        manFrontRegions = new ArrayList<>();
        manBackRegions = new ArrayList<>();
        womanFrontRegions = new ArrayList<>();
        womanBackRegions = new ArrayList<>();
        // Reads the whole asset into memory; any failure is only printed, which leaves the region
        // lists empty or partly filled.
        try (InputStream is = getResources().getAssets().open("NewPerson.json")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int len = is.read(buffer);
                if (len == -1) {
                    break;
                }
                bos.write(buffer, 0, len);
            }

            JSONObject json = new JSONObject(bos.toString());
            JSONObject regionJSON = json.getJSONObject("man_front");
            parseRegions(regionJSON, manFrontRegions);

            regionJSON = json.getJSONObject("man_back");
            parseRegions(regionJSON, manBackRegions);

            regionJSON = json.getJSONObject("woman_front");
            parseRegions(regionJSON, womanFrontRegions);

            regionJSON = json.getJSONObject("woman_back");
            parseRegions(regionJSON, womanBackRegions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key is a region name mapped to an array read as left, top, right, bottom. A
     * JSONException ends the loop but keeps regions already parsed; list order follows the JSON
     * iterator's key order.
     */
    private void parseRegions(JSONObject regionJSON, List<PeopleRegion> regions) {
        try {
            Iterator<String> keys = regionJSON.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray array = regionJSON.getJSONArray(key);
                PeopleRegion region = new PeopleRegion(this, key, new RectF(array.getInt(0), array.getInt(1), array.getInt(2), array.getInt(3)));
                regions.add(region);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setOnClickListener(OnResultListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBody(canvas);
    }

    private void drawBody(Canvas canvas) {
        int screenWidth = getMeasuredWidth();
        // Height left for the figure once the top and bottom margins are taken off.
        int screenHeight = (int) (getMeasuredHeight() - margin * 2);
        int width = bodyBitmap.getWidth();
        int height = bodyBitmap.getHeight();
        float widthScale = screenWidth / (float) width;
        float heightScale = screenHeight / (float) height;

        // Uses the smaller ratio so the whole figure fits. Example: a 1080x1500 view with a 105px
        // margin leaves 1290px; a 442x884 bitmap gives 2.44 and 1.46, so 1.46 is used and the
        // figure is about 645px wide with offsetX about 217.
        scale = widthScale > heightScale ? heightScale : widthScale;
        matrix = new Matrix();
        matrix.preScale(scale, scale);

        offsetX = (screenWidth - width * scale) / 2;
        matrix.postTranslate(offsetX, margin);
        
        // Screen rectangle the figure covers, rebuilt on each draw.
        bodyBounds = new RectF(offsetX, margin, (screenWidth + width * scale) / 2, height * scale + margin);
        canvas.drawBitmap(bodyBitmap, matrix, new Paint());
    }

    public boolean isAnimating() {
        return animating;
    }

    private void setPerson(int resId) {
        if (resId != currentResId && !animating) {
            animating = true;
            // Turns the view edge-on over 400ms; CurePeopleFlipListener is given the target
            // resource id.
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, "rotationY", 0.F, 90.F);
            anim.setDuration(400);
            anim.addListener(new CurePeopleFlipListener(this, resId));
            anim.start();
        }
    }

    public void showView(PeopleType view) {
        // Ignored while a flip runs, so it stays matched to the figure shown.
        if (animating) {
            return;
        }
        currentView = view;
        switch (view) {
            case MAN_FRONT:
                setPerson(R.drawable.man_front);
                break;
            case MAN_BACK:
                setPerson(R.drawable.man_back);
                break;
            case WOMAN_FRONT:
                setPerson(R.drawable.woman_front);
                break;
            case WOMAN_BACK:
                setPerson(R.drawable.woman_back);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes to the gesture detector, so the view consumes only events the
        // detector reports as handled.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Checks regions in list order and reports only the first one containing the point, stopping
     * there even with no listener set. x and y must be in the rectangles' own coordinates.
     */
    final void dispatchRegionTap(float x, float y, List<PeopleRegion> regions) {
        for (PeopleRegion r : regions) {
            if (r.getRect().contains(x, y)) {
                if (clickListener != null) {
                    clickListener.onResult(r.getName());
                }
                break;
            }
        }
    }
}
