/*
 * A step progress bar inflated from saler_return_view, whose four star icons, four labels, six
 * connector lines and four dots are looked up by id. setCount takes the step names, stores their
 * number in stepCount, and hides dots and lines or fills labels for layouts of one to four steps.
 * setSelect then colours stars and lines up to the given step, choosing its pattern by stepCount.
 * For that reason, setCount should run before setSelect when fewer than four steps are shown.
 * Lines use a grey for pending steps and a teal for reached ones.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

public class SaleReturnView extends LinearLayout {

    private ImageView[] stars;
    private TextView[] labels;
    private View[] lines;
    private View[] dots;


    /**
     * Starts at 4 so setSelect works before setCount is called; setCount replaces it with the
     * array length.
     */
    private int stepCount = 4;

    private int unselectedColor = Color.parseColor("#cccccc");
    private int selectedColor = Color.parseColor("#50d1c9");

    public SaleReturnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public SaleReturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SaleReturnView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.saler_return_view, this);
        // Array positions follow the id suffix, e.g. stars[0] is star1 and lines[5] is line6; the
        // layout must contain every one of these ids.
        stars = new ImageView[] { (ImageView) findViewById(R.id.star1),
                (ImageView) findViewById(R.id.star2),
                (ImageView) findViewById(R.id.star3),
                (ImageView) findViewById(R.id.star4) };
        labels = new TextView[] { (TextView) findViewById(R.id.label1),
                (TextView) findViewById(R.id.label2),
                (TextView) findViewById(R.id.label3),
                (TextView) findViewById(R.id.label4) };
        lines = new View[] { findViewById(R.id.line1),
                findViewById(R.id.line2),
                findViewById(R.id.line3),
                findViewById(R.id.line4),
                findViewById(R.id.line5),
                findViewById(R.id.line6) };
        dots = new View[] { findViewById(R.id.dot1),
                findViewById(R.id.dot2),
                findViewById(R.id.dot3),
                findViewById(R.id.dot4) };
    }

    public void setSelect(int step) {
        if (stepCount == 4) {
            for (int j = 0; j < stars.length; j++) {
                // Stars up to and including step get the point image, e.g. step 1 marks stars 0
                // and 1 and unmarks 2 and 3.
                if (j <= step) {
                    stars[j].setImageResource(R.drawable.point);
                } else {
                    stars[j].setImageResource(R.drawable.pointunselect);
                }
            }

            switch (step) {
                case 0:
                    for (int j = 0; j < lines.length; j++) {
                        lines[j].setBackgroundColor(unselectedColor);
                    }
                    break;
                case 1:
                    for (int j = 0; j < 2; j++) {
                        lines[j].setBackgroundColor(selectedColor);
                    }
                    lines[2].setBackgroundColor(unselectedColor);
                    lines[3].setBackgroundColor(unselectedColor);
                    lines[4].setBackgroundColor(unselectedColor);
                    lines[5].setBackgroundColor(unselectedColor);
                    break;
                case 2:
                    for (int j = 0; j < 4; j++) {
                        lines[j].setBackgroundColor(selectedColor);
                    }
                    lines[4].setBackgroundColor(unselectedColor);
                    lines[5].setBackgroundColor(unselectedColor);
                    break;
                case 3:
                    View[] allLines = lines;
                    int length = allLines.length;
                    for (int j = 0; j < length; j++) {
                        allLines[j].setBackgroundColor(selectedColor);
                    }
                    break;
            }
        } else if (stepCount == 2) {
            switch (step) {
                case 0:
                    // Star 1 is marked in both cases, and only step 1 also marks star 2; stars 0
                    // and 3 are not touched.
                    stars[1].setImageResource(R.drawable.point);
                    stars[2].setImageResource(R.drawable.pointunselect);
                    lines[2].setBackgroundColor(unselectedColor);
                    lines[3].setBackgroundColor(unselectedColor);
                    break;
                case 1:
                    stars[1].setImageResource(R.drawable.point);
                    stars[2].setImageResource(R.drawable.point);
                    lines[2].setBackgroundColor(selectedColor);
                    lines[3].setBackgroundColor(selectedColor);
                    break;
            }
        }
    }

    public void setCount(String[] strings) {
        // Lengths other than 1 to 4 set stepCount but change no view; an empty array gives 0,
        // after which setSelect changes nothing.
        stepCount = strings.length;
        switch (stepCount) {
            case 1:
                // With one step, the first line is removed and only dot 0 stays visible, so the
                // single name sits in label 0.
                lines[0].setVisibility(View.GONE);
                dots[1].setVisibility(View.INVISIBLE);
                dots[2].setVisibility(View.INVISIBLE);
                dots[3].setVisibility(View.INVISIBLE);
                // Concatenating with "" shows a null entry as the text "null".
                labels[0].setText("" + strings[0]);
                break;
            case 2:
                dots[3].setVisibility(View.INVISIBLE);
                dots[0].setVisibility(View.INVISIBLE);
                lines[1].setVisibility(View.INVISIBLE);
                lines[4].setVisibility(View.INVISIBLE);
                labels[1].setText(strings[0]);
                labels[2].setText("" + strings[1]);
                break;
            case 3:
                dots[3].setVisibility(View.GONE);
                lines[4].setVisibility(View.GONE);
                for (int k = 0; k < stepCount; k++) {
                    labels[k].setText("" + strings[k]);
                }
                break;
            case 4:
                for (int j = 0; j < stepCount; j++)
                    labels[j].setText("" + strings[j]);
                break;
        }
    }
}
