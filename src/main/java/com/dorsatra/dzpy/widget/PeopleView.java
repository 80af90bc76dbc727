/*
 * Draws a body bitmap fitted to the view. A tap on a body pixel picks a region, and the view then
 * draws a column of labelled circles for that region's parts, each joined by a bent line to its
 * anchor on the body. Region rectangles and anchors are read once from the Person.json asset and
 * are in the pixel grid of the 441x848 bitmap. Each draw rebuilds personMatrix and personBounds
 * and stores every circle centre on its label; onTouchEvent reads those centres to hit-test taps
 * and uses the bounds to map taps back to bitmap pixels.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.CategoryBarActivity;
import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.UiHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeopleView extends View {

    private Bitmap personBitmap;
    /**
     * Region rectangles in bitmap pixels, built from the JSON as left, top, right, bottom.
     * onTouchEvent tests them in the order face, bottom, center, so a point inside two of them
     * goes to the earlier one.
     */
    private RectF faceRect;
    private RectF bottomRect;
    private RectF centerRect;
    /**
     * Assigned on every draw by drawPersonImage: the bitmap-to-view transform, the image's
     * on-screen rectangle and its uniform scale, all read again by the part drawing methods and
     * onTouchEvent.
     */
    private Matrix personMatrix;
    private RectF personBounds;
    private float personScale;
    private List<PeopleLabel> allParts =new ArrayList<>();
    /**
     * Decides which part column onDraw paints and onTouchEvent hit-tests; NONE paints only the
     * body.
     */
    private AnchorPosition selectedGroup = AnchorPosition.NONE;
    private Paint paint;
    /**
     * Raw pixels, not dp: the horizontal stub ends pointRadius + lineLength from the circle
     * centre, that is 30 px past the circle's edge.
     */
    private float lineLength=30;//连接的线长
    private float lineGap=20;
    private List<PeopleLabel> faceParts=new ArrayList<>();
    private List<PeopleLabel> bottomParts=new ArrayList<>();
    private List<PeopleLabel> otherParts=new ArrayList<>();
    private List<PeopleLabel> centerParts=new ArrayList<>();
    /**
     * Field initializers run after View's constructor has returned, so getContext() is already
     * usable here and these sizes are device pixels before loadPersonData runs.
     */
    private float pointRadius=UiHelper.getInstance().dpToPx(getContext(),24);
    private float labelTextSize=UiHelper.getInstance().spToPx(getContext(),16);
    private float horizontalMargin=UiHelper.getInstance().spToPx(getContext(),16);
    private float   topOffset=UiHelper.getInstance().spToPx(getContext(),35);
    private float faceRowSpacing=UiHelper.getInstance().spToPx(getContext(),34);
    //特殊布局位置偏移
    private float topRowStart=UiHelper.getInstance().spToPx(getContext(),160);
    private float centerRowStart=UiHelper.getInstance().spToPx(getContext(),80);

    public PeopleView(Context context) {
        this(context, null);
    }

    public PeopleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeopleView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        loadPersonData();

    }

    /**
     * Sets up the shared blue paint, then reads the whole asset into a byte buffer and parses it
     * as one JSON object (toString() decodes with the platform default charset). Face, bottom and
     * center each need a four-number "rect" and a "part" array, while other needs only "part".
     * Each part supplies its text and an integer anchor x, y; an x of -1 marks a part with no
     * anchor. Any exception is printed and stops loading at that point, keeping whatever was
     * parsed before it.
     */
    private void loadPersonData() {
            try {

                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#0093e5"));

                InputStream open= getResources().getAssets().open("Person.json");
                ByteArrayOutputStream sb=new ByteArrayOutputStream();
                byte[] buffer=new byte[1024];
                int len=-1;
                while ((len=open.read(buffer))!=-1){
                    sb.write(buffer,0,len);
                }
                open.close();
                JSONObject parent=new JSONObject(sb.toString());
                JSONObject face=parent.getJSONObject("face");
                JSONArray faceRectArray=face.getJSONArray("rect");
                faceRect = new RectF(faceRectArray.getInt(0), faceRectArray.getInt(1),faceRectArray.getInt(2), faceRectArray.getInt(3));
                //脸部
                JSONArray faceArray=face.getJSONArray("part");
                for (int i=0;i<faceArray.length();i++){
                    JSONObject part=faceArray.getJSONObject(i);
                    faceParts.add( new PeopleLabel(this,part.getString("part"),part.getInt("x"),part.getInt("y")));
                }

                //底部
                JSONObject bottom=parent.getJSONObject("bottom");
                JSONArray bottomRectArray=bottom.getJSONArray("rect");
                bottomRect = new RectF(bottomRectArray.getInt(0), bottomRectArray.getInt(1),bottomRectArray.getInt(2), bottomRectArray.getInt(3));
                JSONArray bottomArray=bottom.getJSONArray("part");

                for (int i=0;i<bottomArray.length();i++){
                    JSONObject part=bottomArray.getJSONObject(i);
                    bottomParts.add( new PeopleLabel(this,part.getString("part"),part.getInt("x"),part.getInt("y")));
                }

                //中间
                JSONObject center=parent.getJSONObject("center");
                JSONArray centerRectArray=center.getJSONArray("rect");
                centerRect = new RectF(centerRectArray.getInt(0), centerRectArray.getInt(1),centerRectArray.getInt(2), centerRectArray.getInt(3));
                JSONArray centerArray=center.getJSONArray("part");
                for (int i=0;i<centerArray.length();i++){
                    JSONObject part=centerArray.getJSONObject(i);
                    centerParts.add( new PeopleLabel(this,part.getString("part"),part.getInt("x"),part.getInt("y")));
                }

                //其它
                JSONObject other=parent.getJSONObject("other");
                JSONArray otherArray=other.getJSONArray("part");
                for (int i=0;i<otherArray.length();i++){
                    JSONObject part=otherArray.getJSONObject(i);
                    otherParts.add( new PeopleLabel(this,part.getString("part"),part.getInt("x"),part.getInt("y")));
                }



                // Decoded, then resized to exactly 441x848 without filtering, so the JSON rects
                // and anchors and the getPixel lookups in onTouchEvent all use that grid whatever
                // the drawable's density.
                personBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.body_man_exist);
               personBitmap=Bitmap.createScaledBitmap(personBitmap, 441, 848, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The body goes first so connectors, circles and labels of the selected group paint over
        // it; NONE matches no case and adds nothing.
        drawPersonImage(canvas);
        switch (selectedGroup){
            case FACE:
                drawFaceParts(canvas, faceParts);
                break;
            case CENTER:
                drawCenterParts(canvas, centerParts);
                break;
            case OTHER:
                drawOtherParts(canvas, otherParts);
                break;
            case BOTTOM:
                drawBottomParts(canvas, bottomParts);
                break;
        }
    }

    /**
     * Lays out the "other" column: the first part stands alone on the left at topRowStart, and the
     * rest run down the right starting again at topRowStart. Rows are 60 raw pixels plus one
     * circle diameter apart; at density 3 with pointRadius 72 px that is 204 px, so right-hand
     * rows sit at 480, 684, 888. The circle positions are written into each label so onTouchEvent
     * can hit-test them.
     */
    private void drawOtherParts(Canvas canvas, List<PeopleLabel> bottomParts) {
        float rightX=getMeasuredWidth()-horizontalMargin-pointRadius;
        float leftX=horizontalMargin+pointRadius;
        float rowSpacing=60+pointRadius*2;//圆之间的间距

        for (int i=0;i<bottomParts.size();i++){//左边1个，其余在右边
            PeopleLabel part=bottomParts.get(i);
            float[] ponit=new float[]{part.getX(),part.getY()};
            // The anchor is mapped in place from bitmap pixels to view pixels. A part whose x is
            // -1 still gets a circle and a label but no dot and no connector.
            if (part.getX()!=-1){
                personMatrix.mapPoints(ponit);
                canvas.drawCircle(ponit[0],ponit[1],3,paint);
            }
            if (i<1){
                part.setMinValue(leftX);
                part.setMaxValue(topRowStart+ i*rowSpacing);
            }else {
                part.setMinValue(rightX);
                part.setMaxValue(topRowStart+ (i-1)*rowSpacing);
            }
            if (i<1){
                if (part.getX()!=-1){
                    drawLeftConnector(canvas, part, ponit);
                }
            }else {
                if (part.getX()!=-1){
                    drawRightConnector(canvas, part, ponit);
                }

            }
            // Drawn after the connector so the filled circle hides the line's start at its centre,
            // and before the label so the white text lies on top.
            canvas.drawCircle(part.getMinValue(), part.getMaxValue(),pointRadius, paint);
            drawLabel(canvas, part);

        }
    }

    /**
     * Same scheme as drawOtherParts, but the first three parts go on the left and the right column
     * also starts at centerRowStart. At density 3, centerRowStart 240 px and row spacing 204 px
     * give left rows at 240, 444, 648 and right rows at 240, 444 and so on.
     */
    private void drawCenterParts(Canvas canvas, List<PeopleLabel> bottomParts) {
        float rightX=getMeasuredWidth()-horizontalMargin-pointRadius;
        float leftX=horizontalMargin+pointRadius;
        float rowSpacing=60+pointRadius*2;//圆之间的间距

        for (int i=0;i<bottomParts.size();i++){//左边3个，其余在右边
            PeopleLabel part=bottomParts.get(i);
            float[] ponit=new float[]{part.getX(),part.getY()};
            if (part.getX()!=-1){
                personMatrix.mapPoints(ponit);
                canvas.drawCircle(ponit[0],ponit[1],3,paint);
            }
            if (i<3){
                part.setMinValue(leftX);
                part.setMaxValue(centerRowStart+ i*rowSpacing);
            }else {
                part.setMinValue(rightX);
                part.setMaxValue(centerRowStart+ (i-3)*rowSpacing);
            }
            if (i<3){
                if (part.getX()!=-1){
                    drawLeftConnector(canvas, part, ponit);
                }
            }else {
                if (part.getX()!=-1){
                    drawRightConnector(canvas, part, ponit);
                }

            }
            canvas.drawCircle(part.getMinValue(), part.getMaxValue(),pointRadius, paint);
            drawLabel(canvas, part);

        }
    }

    /**
     * Same layout as drawOtherParts: one part on the left at topRowStart, the rest stacked down
     * the right from topRowStart, 60 px plus one diameter apart.
     */
    private void drawBottomParts(Canvas canvas, List<PeopleLabel> bottomParts) {
        float rightX=getMeasuredWidth()-horizontalMargin-pointRadius;
        float leftX=horizontalMargin+pointRadius;
        float rowSpacing=60+pointRadius*2;//圆之间的间距

        for (int i=0;i<bottomParts.size();i++){//左边1个，其余在右边
            PeopleLabel part=bottomParts.get(i);
            float[] ponit=new float[]{part.getX(),part.getY()};
            if (part.getX()!=-1){
                personMatrix.mapPoints(ponit);
                canvas.drawCircle(ponit[0],ponit[1],3,paint);
            }
            if (i<1){
                part.setMinValue(leftX);
                part.setMaxValue(topRowStart+ i*rowSpacing);
            }else {
                part.setMinValue(rightX);
                part.setMaxValue(topRowStart+ (i-1)*rowSpacing);
            }
            if (i<1){
                if (part.getX()!=-1){
                    drawLeftConnector(canvas, part, ponit);
                }
            }else {
                if (part.getX()!=-1){
                    drawRightConnector(canvas, part, ponit);
                }

            }
            canvas.drawCircle(part.getMinValue(), part.getMaxValue(),pointRadius, paint);
            drawLabel(canvas, part);

        }
    }

    /**
     * Four parts go left and the rest right. Rows start one spacing below the top instead of at a
     * fixed offset, and they use faceRowSpacing instead of 60 px. At density 3 the spacing is 102
     * + 144 = 246 px, so left rows sit at 246, 492, 738, 984, and the fifth part (i = 4) opens the
     * right column at (4 - 3) * 246 = 246.
     */
    private void drawFaceParts(Canvas canvas, List<PeopleLabel> faceLabels) {
        float rightX=getMeasuredWidth()-horizontalMargin-pointRadius;
        float leftX=horizontalMargin+pointRadius;
        float rowSpacing=faceRowSpacing+pointRadius*2;//圆之间的间距

        for (int i=0;i<faceLabels.size();i++){//左边4个，其余在右边
            PeopleLabel part=faceLabels.get(i);
            float[] ponit=new float[]{part.getX(),part.getY()};
            if (part.getX()!=-1){
                personMatrix.mapPoints(ponit);
                canvas.drawCircle(ponit[0],ponit[1],3,paint);
            }
            if (i<4){
                part.setMinValue(leftX);
                part.setMaxValue((i+1)*rowSpacing);
            }else {
                part.setMinValue(rightX);
                part.setMaxValue((i-3)*rowSpacing);
            }
            if (i<4){
                if (part.getX()!=-1){
                    drawLeftConnector(canvas, part, ponit);
                }
            }else {
                if (part.getX()!=-1){
                    drawRightConnector(canvas, part, ponit);
                }

            }
            // As in the other columns, the circle is drawn after the connector and before the
            // label so the stacking stays line, circle, text.
            canvas.drawCircle(part.getMinValue(), part.getMaxValue(),pointRadius, paint);
            drawLabel(canvas, part);

        }





    }
    //画左边的连接线
    private void drawLeftConnector(Canvas canvas, PeopleLabel part, float[] ponit) {
        // Two segments: a horizontal stub from the circle centre rightwards to pointRadius +
        // lineLength past it, then a straight line from that bend to the mapped anchor in ponit.
        // The caller draws the circle afterwards over the stub's start.
        float startX1=part.getMinValue();
        float startY1=part.getMaxValue();
        float endX1=part.getMinValue()+pointRadius+lineLength;
        float endY1=part.getMaxValue();
        canvas.drawLine(startX1,startY1,endX1,endY1,paint);
        float startX2=part.getMinValue()+pointRadius+lineLength;
        float startY2=part.getMaxValue();
        float endX2=ponit[0];
        float endY2=ponit[1];
        canvas.drawLine(startX2,startY2,endX2,endY2,paint);
    }

    //画右边的连接线
    private void drawRightConnector(Canvas canvas, PeopleLabel part, float[] ponit) {
        // Mirror of drawLeftConnector for the right column: the stub runs leftwards from the
        // circle centre, then bends to the anchor.
        float startX1=part.getMinValue();
        float startY1=part.getMaxValue();
        float endX1=part.getMinValue()-pointRadius-lineLength;
        float endY1=part.getMaxValue();
        canvas.drawLine(startX1,startY1,endX1,endY1,paint);
        float startX2=part.getMinValue()-pointRadius-lineLength;
        float startY2=part.getMaxValue();
        float endX2=ponit[0];
        float endY2=ponit[1];
        canvas.drawLine(startX2,startY2,endX2,endY2,paint);
    }

    /**
     * Fits the bitmap into the view, leaving a topOffset margin above and below. It uses the
     * smaller scale so nothing is cropped, and centres the image horizontally. onTouchEvent uses
     * personScale and personBounds set here to map taps back onto the bitmap.
     */
    private void drawPersonImage(Canvas canvas) {
        int canvasWidth = getMeasuredWidth();
        // Usable height after reserving topOffset above and below; postTranslate then shifts the
        // image down by that same topOffset.
        int canvasHeight = (int) (getMeasuredHeight() - 2 * topOffset);
        int personWidth = personBitmap.getWidth();
        int personHeight = personBitmap.getHeight();
        float widthScale = (float) canvasWidth / (float) personWidth;
        float heightScale = (float) canvasHeight / (float) personHeight;
        // Example: 1080x1800 view, topOffset 105 px, leaving 1590 px of height. 1080/441 ≈ 2.45
        // and 1590/848 ≈ 1.875, so the scale is 1.875, the width ≈ 827 and the left offset ≈
        // 126.5.
        personScale = widthScale > heightScale ? heightScale : widthScale;
        personMatrix = new Matrix();
        // With preScale first and postTranslate second, bitmap points are scaled and then shifted,
        // so the shift is in view pixels. personBounds repeats the same arithmetic so it matches
        // exactly where the image lands.
        personMatrix.preScale(personScale, personScale);
        personMatrix.postTranslate(((float) canvasWidth - personScale * personWidth) / 2, topOffset);
        personBounds = new RectF(((float) canvasWidth - personScale * personWidth) / 2,
                topOffset,
                ((float) canvasWidth + personWidth * personScale) / 2,
                topOffset + personScale * personHeight);
        canvas.drawBitmap(personBitmap, personMatrix, new Paint());
    }


    /**
     * Swaps the body image and redraws. Unlike loadPersonData it keeps the decoded size, and
     * drawPersonImage fits whatever size the bitmap has.
     */
    private void setPerson(int resourceId) {
        personBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        invalidate();
    }


    /**
     * Only ACTION_DOWN is acted on. The current group's circles are hit-tested first, using the
     * positions stored on the last draw. Then, if the tap lies on the drawn image, the region
     * under it becomes the selected group and the view redraws. Taps outside personBounds leave
     * the group unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                float clickX = event.getX();
                float clickY = event.getY();
                switch (selectedGroup){
                    case FACE:
                        hitTestParts(clickX, clickY, faceParts);
                        break;
                    case CENTER:
                        hitTestParts(clickX, clickY, centerParts);
                        break;
                    case OTHER:
                        hitTestParts(clickX, clickY, otherParts);
                        break;
                    case BOTTOM:
                        hitTestParts(clickX, clickY, bottomParts);
                        break;
                }
                if (personBounds.contains(clickX,clickY)){
                    float[] clickPoint=new float[]{
                            clickX,
                            clickY
                    };
                    // Inverse of personMatrix: undo the shift, then the scale. With scale 1.875,
                    // left 126.5 and topOffset 105, a tap at (500, 600) becomes (373.5, 495) and
                    // then about (199.2, 264) in bitmap pixels.
                    Matrix backToOriginal = new Matrix();
                    backToOriginal.preTranslate(-personBounds.left, -topOffset);
                    backToOriginal.postScale(1f / personScale, 1f / personScale);
                    backToOriginal.mapPoints(clickPoint);//将坐标映射到原图上区分解剖位置
                    // getPixel returns a packed ARGB int, so only an all-zero pixel is treated as
                    // off the body; any other value counts as a body hit.
                    int pixel = personBitmap.getPixel((int) clickPoint[0], (int) clickPoint[1]);//取得对应像素的颜色值，0为透明
                    LogUtils.logError("PeopleView","left"+centerRect.left+"...right..."+centerRect.right+"...top..."+centerRect.top+"...bottom..."+centerRect.bottom);
                    LogUtils.logError("PeopleView","pointX"+clickPoint[0]+"...pointY..."+clickPoint[1]);
                    if (pixel!=0){//如果点到的不是透明像素,判断点对应的组别
                        // Rects are checked in this order, so a point in both faceRect and
                        // bottomRect selects FACE. A body pixel outside all three falls to OTHER.
                        if (faceRect.contains(clickPoint[0],clickPoint[1])){
                            LogUtils.logError("PeopleView","face");
                            selectedGroup=AnchorPosition.FACE;
                        }else if (bottomRect.contains(clickPoint[0],clickPoint[1])){
                            LogUtils.logError("PeopleView","bottom");
                            selectedGroup=AnchorPosition.BOTTOM;
                        }else if(centerRect.contains(clickPoint[0],clickPoint[1])){
                            LogUtils.logError("PeopleView","center");
                            selectedGroup=AnchorPosition.CENTER;
                        }else {
                            LogUtils.logError("PeopleView","other");
                            selectedGroup=AnchorPosition.OTHER;
                        }
                    }else {
                        LogUtils.logError("PeopleView","none");
                        selectedGroup=AnchorPosition.NONE;
                    }
                    invalidate();

                }
                break;
        }

        return super.onTouchEvent(event);

    }

    //部位命中测试
    private void hitTestParts(float clickX,float clickY,List<PeopleLabel> labels) {
        // Starts CategoryBarActivity with the extra category set to "body" for the first label
        // whose circle contains the tap, then stops looking; if no circle is hit, nothing is
        // started.
        for (PeopleLabel label:labels){
            if (isHit(label,clickX,clickY)){
                Intent intent=new Intent(getContext(), CategoryBarActivity.class);
                intent.putExtra("category","body");
                getContext().startActivity(intent);
                break;
            }
        }

    }

    //判断是否点到小圆
    private boolean isHit(PeopleLabel part, float clickX, float clickY) {
        // Point-in-circle test on squared distances. With pointRadius 72, a tap 50 px right of and
        // 50 px below a centre gives 2500 + 2500 = 5000, which is at most 5184, so it hits.
        return Math.pow(part.getMinValue()-clickX,2)+Math.pow(part.getMaxValue()-clickY,2)<=Math.pow(pointRadius,2);

    }

    /**
     * Draws the part text in white, centred on the circle. Text of up to two characters is one
     * line centred on the circle's centre. Longer text puts its first two characters on a line
     * ending at the centre and the rest on a line starting there, with both lines centred on the
     * width of the first two characters.
     */
    private void drawLabel(Canvas canvas, PeopleLabel part) {
        String text=part.getText();
        int length=text.length();
        Paint mPaint=new Paint();
        mPaint.setTextSize(labelTextSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        Paint.FontMetrics fm=mPaint.getFontMetrics();
        float textWidth;
        if (length>2){//文字只显示两个
            textWidth=mPaint.measureText(part.getText(),0,2);
        }else {
            textWidth=mPaint.measureText(part.getText());
        }
        float recHeight=fm.bottom -fm.top;
        float left=part.getMinValue();
        float top=part.getMaxValue();
        if (length>2){//文字只显示两行

            RectF firstLineRect = new RectF(left - textWidth / 2, top-recHeight, left + textWidth / 2,top);
            // The baseline centres the font's top-to-bottom box in the rect: the rect's midpoint
            // minus the midpoint of fm.top and fm.bottom. Since fm.top is negative, the baseline
            // lies below the middle.
            float baseline = (firstLineRect.bottom + firstLineRect.top -fm.bottom -fm.top) / 2;
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text.substring(0,2), firstLineRect.centerX(), baseline, mPaint);

            RectF secondLineRect = new RectF(left - textWidth / 2, top, left + textWidth / 2,recHeight+top);
            float secondBaseline = (secondLineRect.bottom + secondLineRect.top -fm.bottom -fm.top) / 2;
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text.substring(2,length), secondLineRect.centerX(), secondBaseline, mPaint);
        }else {
            RectF mRect = new RectF(left - textWidth / 2, top-recHeight/2, left + textWidth / 2,top+recHeight/2);
            float baseline = (mRect.bottom + mRect.top -fm.bottom -fm.top) / 2;
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, mRect.centerX(), baseline, mPaint);
        }
    }
}
