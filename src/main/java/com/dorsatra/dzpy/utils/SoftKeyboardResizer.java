/*
 * Resizes an activity's content view to the window's visible height while the soft keyboard is
 * open. attachTo registers a LayoutListener on the first child of android.R.id.content, and that
 * listener is what keeps the instance alive. Example: root 1920 and visible 1100 give
 * keyboardHeight 820, which is over 480, so the height becomes 1100 plus
 * R.dimen.keyboard_changing. Visible 1850 gives 70, so the full 1920 is restored.
 */
package com.dorsatra.dzpy.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.dorsatra.dzpy.R;

public class SoftKeyboardResizer {
    private FrameLayout.LayoutParams contentParams;
    /**
     * Starts at 0, so the first layout pass always adjusts the layout.
     */
    private int previousHeight;
    private View contentView;
    /**
     * Static and shared by every attached activity, it holds the last measured hidden height,
     * including any area outside the visible frame.
     */
    public static int keyboardHeight = 0;

    private SoftKeyboardResizer(Activity activity) {
        FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, activity));
        this.contentParams = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
    }

    public static void attachTo(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    final void adjustLayout(Activity activity) {
        int currentHeight = this.computeVisibleHeight();
        if(currentHeight != this.previousHeight) {
            int rootViewHeight = this.contentView.getRootView().getHeight();
            keyboardHeight = rootViewHeight - currentHeight;
            // The keyboard counts as open only when it hides more than a quarter of the root
            // height.
            if(keyboardHeight > rootViewHeight/ 4) {
                this.contentParams.height = rootViewHeight - keyboardHeight + (int)activity.getResources().getDimension(R.dimen.keyboard_changing);
            } else {
                this.contentParams.height = rootViewHeight;
            }

            this.contentView.requestLayout();
            this.previousHeight = currentHeight;
        }

    }

    private int computeVisibleHeight() {
        Rect visibleDisplayFrame = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
        return visibleDisplayFrame.bottom - visibleDisplayFrame.top;
    }

}
