/*
 * Finishes a switch animation by committing the state chosen at construction. It sets isOpen,
 * notifies the optional listener, and sets frontRectLeftBegin to maxLeft when on or minLeft when
 * off, so the resting position matches the new state.
 */
package com.dorsatra.dzpy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideSwitchAnimationEndListener extends AnimatorListenerAdapter {

    final SlideSwitch owner;
    /**
     * Fixed when the listener is created; the animator's final value is never read.
     */
    final boolean checked;

    SlideSwitchAnimationEndListener(SlideSwitch owner, boolean checked) {
      this.owner = owner;
      this.checked = checked;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      if (checked) {
        this.owner.isOpen = true;
        // The listener is called before frontRectLeftBegin is updated.
        if (this.owner.listener != null) {
          this.owner.listener.onSwitchOn();
        }
        this.owner.frontRectLeftBegin = owner.maxLeft;
      } else {
        this.owner.isOpen = false;
        if (this.owner.listener != null) {
          this.owner.listener.onSwitchOff();
        }
        this.owner.frontRectLeftBegin = owner.minLeft;
      }
    }

  }
