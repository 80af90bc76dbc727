/*
 * Shows StarRatingFrag over a translucent activity for a score passed in the intent. The "score"
 * string is parsed and rounded up to a whole star count, and both values go to the fragment as
 * arguments. The fragment is then pushed into the R.id.content container. An empty score, or one
 * that rounds to zero stars, closes the activity at once, as does a tap that barely moves.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.StarRatingFrag;

public class StarTransAct extends FragmentTranslucentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_trans);
        // The container must be set before pushFragment so the fragment has a place to attach.
        setContainerId(R.id.content);
        String score = getIntent().getStringExtra("score");
        if (TextUtils.isEmpty(score)) {
            finish();
        } else {
            // Rounds up, so "3.2" gives 4 stars and "4.0" gives 4. "0" or "-0.5" give 0 and finish
            // the activity.
            int star = (int) Math.ceil(Float.parseFloat(score));
            if (star == 0)
                finish();
            else {
                StarRatingFrag starRatingFrag = new StarRatingFrag();
                Bundle args = new Bundle();
                args.putString("score", score);
                args.putInt("star", star);
                starRatingFrag.setArguments(args);
                pushFragment(starRatingFrag, StarRatingFrag.class.getSimpleName());
            }
        }
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against the matching ACTION_UP.
     */
    private float downX;
    private float downY;

    // a tap without dragging anywhere on the screen closes the page
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float upX = ev.getRawX();
            float upY = ev.getRawY();
            // Both axes must stay under 10 pixels. A press at (100,200) released at (105,208)
            // closes the page, while a release at (100,215) does not. The event is still passed to
            // super either way.
            if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                finish();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
