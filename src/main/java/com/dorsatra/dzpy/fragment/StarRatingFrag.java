/*
 * Plays an animated five-star rating reveal for a score passed in the arguments. onAttach reads
 * star and score, onCreateView binds five front and five back bars and creates blank animators,
 * and the first onResume after that builds and starts the chain. Each front star slides along X
 * while its pair drops along Y, one star after another. StarSlideListener reveals the score text
 * after the fifth slide, and the listener chain then trims the stars to the score and pops the
 * fragment.
 */
package com.dorsatra.dzpy.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.BaseFragmentActivity;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;

import tyrantgit.explosionfield.ExplosionField;

public class StarRatingFrag extends AnimatedFragment {
    /**
     * Front stars slide and drop; their progress is trimmed to the score when the pulse ends.
     */
    FlexibleRatingBar[] frontRatingBars;
    /**
     * Back stars only drop, and become visible when their front star's slide ends.
     */
    FlexibleRatingBar[] backRatingBars;
    TextView scoreText;

    BaseFragmentActivity activity;
    /**
     * Common end Y for every star's drop, computed in onCreateView.
     */
    private float targetY;
    /**
     * Half the horizontal travel: star i slides from -slideOffset to slideOffset + starWidth * i.
     */
    private float slideOffset;
    private ValueAnimator[] xAnimators = new ValueAnimator[5];
    private ValueAnimator[] yAnimators = new ValueAnimator[5];
    /**
     * Reset in onCreateView so each new view runs the animation once, on its first resume.
     */
    private boolean animationsStarted;
    /**
     * ScorePulseListener explodes every front star whose index is at least this value.
     */
    int star;
    /**
     * Kept as text: shown in scoreText and parsed to a float when the pulse ends.
     */
    String score;
    ExplosionField explosionField;

    @Override
    public void onAnimationReady() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Other host types leave activity null.
        if (activity instanceof BaseFragmentActivity) {
            this.activity = (BaseFragmentActivity) activity;
        }

        star = getArguments().getInt("star");
        score = getArguments().getString("score");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Overlay that the explode calls draw into; onDestroyView takes it back out.
        explosionField = ExplosionField.attach2Window(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The parent check skips the removal when the overlay is not in a ViewGroup.
        if (explosionField != null && explosionField.getParent() instanceof ViewGroup) {
            ((ViewGroup) explosionField.getParent()).removeView(explosionField);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_star_rating, null);
        // Centers the drop: for a 1920 px screen, 40 dp = 120 px and a 75 px status bar, targetY =
        // (1920 - 120 - 75) / 2 = 862.5.
        targetY = (UiHelper.getInstance().getScreenHeight(activity) - UiHelper.getInstance().dpToPx(activity, 40) - UiHelper.getInstance().getStatusBarHeight(activity)) / 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KITKAT on, the status bar is not subtracted, so the same screen gives (1920 -
            // 120) / 2 = 900.
            targetY = (UiHelper.getInstance().getScreenHeight(activity) - UiHelper.getInstance().dpToPx(activity, 40)) / 2;
        }
        bindViews(view);
        animationsStarted = false;
        return view;
    }

    private void bindViews(View view) {
        backRatingBars = new FlexibleRatingBar[5];
        backRatingBars[0] = (FlexibleRatingBar) view.findViewById(R.id.back_star_1);
        backRatingBars[1] = (FlexibleRatingBar) view.findViewById(R.id.back_star_2);
        backRatingBars[2] = (FlexibleRatingBar) view.findViewById(R.id.back_star_3);
        backRatingBars[3] = (FlexibleRatingBar) view.findViewById(R.id.back_star_4);
        backRatingBars[4] = (FlexibleRatingBar) view.findViewById(R.id.back_star_5);

        frontRatingBars = new FlexibleRatingBar[5];
        frontRatingBars[0] = (FlexibleRatingBar) view.findViewById(R.id.star_1);
        frontRatingBars[1] = (FlexibleRatingBar) view.findViewById(R.id.star_2);
        frontRatingBars[2] = (FlexibleRatingBar) view.findViewById(R.id.star_3);
        frontRatingBars[3] = (FlexibleRatingBar) view.findViewById(R.id.star_4);
        frontRatingBars[4] = (FlexibleRatingBar) view.findViewById(R.id.star_5);

        // start with 5 stars
        for (int i = 0; i < 5; i++) {
            // Progress runs 0 to 100 per star, so ScorePulseListener can set a fraction times 100;
            // every star starts full.
            frontRatingBars[i].setMax(100);
            frontRatingBars[i].setProgress(100);
            frontRatingBars[i].setColorOutlineOff(Color.rgb(255, 152, 0));
            frontRatingBars[i].setColorOutlineOn(Color.rgb(255, 152, 0));

            frontRatingBars[i].setStrokeWidth(20);
            backRatingBars[i].setColorOutlineOff(Color.rgb(255, 152, 0));
            backRatingBars[i].setStrokeWidth(20);

            // Blank animators; startAnimations fills in values, durations and listeners.
            xAnimators[i] = new ValueAnimator();
            yAnimators[i] = new ValueAnimator();
        }

        scoreText = (TextView) view.findViewById(R.id.scoreText);
    }

    /**
     * Listeners are added on every call, so it runs only once per set of animators, guarded by
     * animationsStarted.
     */
    private void startAnimations() {
        int screenWidth = UiHelper.getInstance().getScreenWidth(activity);
        int starWidth = UiHelper.getInstance().dpToPx(activity, 50);
        // For a 1080 px wide screen at 3x density, slideOffset = 540 - 360 = 180 and starWidth =
        // 150, so star 0 ends at X 180 and star 4 at 780.
        slideOffset = screenWidth / 2 - UiHelper.getInstance().dpToPx(activity, 120);

        for (int i = 0; i < 5; i++) {
            /**
             * translate
             */
            yAnimators[i].setDuration(110);
            // The drop lasts 110 ms against the 100 ms slide, so it overlaps the next star's start
            // by about 10 ms.
            yAnimators[i].setFloatValues(0, targetY);
            yAnimators[i]
                    .addUpdateListener(new StarDropUpdateListener(this, i));

            xAnimators[i].setFloatValues(-slideOffset, slideOffset + starWidth
                    * i);
            xAnimators[i].setDuration(100);
            xAnimators[i]
                    .addUpdateListener(new StarSlideUpdateListener(this, i));
            xAnimators[i].addListener(new StarSlideListener(this, i));
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // Each pair starts when the previous star's X slide ends, so the slides begin at about 0,
        // 100, 200, 300 and 400 ms.
        animatorSet.play(xAnimators[0]).with(yAnimators[0]);

        animatorSet.play(xAnimators[1]).with(yAnimators[1])
                .after(xAnimators[0]);

        animatorSet.play(xAnimators[2]).with(yAnimators[2])
                .after(xAnimators[1]);

        animatorSet.play(xAnimators[3]).with(yAnimators[3])
                .after(xAnimators[2]);

        animatorSet.play(xAnimators[4]).with(yAnimators[4])
                .after(xAnimators[3]);

        animatorSet.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume after onCreateView has bound the views and created the animators.
        if (!animationsStarted) {
            animationsStarted = true;
            startAnimations();
        }
    }

    @Override
    public void onIntentReceived(Intent newIntent) {

    }
}
