/*
 * Runs the second half of a flip on a CurePeopleView. When the first rotation ends, it swaps in
 * the new image, animates rotationY from 270 to 360, and hands off to FlipEndListener, which
 * clears the view's animating flag.
 */
package com.dorsatra.dzpy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class CurePeopleFlipListener extends AnimatorListenerAdapter {
    final CurePeopleView view;
    final int resId;//要翻转显示的图片

    CurePeopleFlipListener(CurePeopleView view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // At 270 degrees the view is edge-on, so the image swap below is not seen.
        view.setRotationY(270f);
        //载入图资并进行适当的缩放
        view.bodyBitmap = BitmapFactory.decodeResource(view.getResources(), resId);
        // The image is scaled to 884px high with its aspect ratio kept; a 600x1200 source gives
        // 600 / (1200 / 884f) = 442px wide.
        view.bodyBitmap = Bitmap.createScaledBitmap(view.bodyBitmap, (int) (view.bodyBitmap.getWidth() / (view.bodyBitmap.getHeight() / 884f)), 884, false);
        view.invalidate();//重绘
        view.currentResId = resId;
        //开启新的动画
        ObjectAnimator flipEnd = ObjectAnimator.ofFloat(view, "rotationY", 270f, 360f);
        flipEnd.setDuration(400);
        flipEnd.addListener(new FlipEndListener(this));//动画结束监听器
        flipEnd.start();//开始动画
    }
}
