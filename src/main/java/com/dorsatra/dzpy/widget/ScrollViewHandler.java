/*
 * Each timer message moves the container's offsetY by 6.5 px toward the target pane and requests a
 * layout. On arrival it clamps the offset, records the new state and sets targetState to 2, so the
 * next message stops the timer.
 */
package com.dorsatra.dzpy.widget;

import android.os.Handler;
import android.os.Message;

class ScrollViewHandler extends Handler {

    final ScrollViewContainer container;

    ScrollViewHandler(ScrollViewContainer container) {
      this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.container.targetState == 0) {
          this.container.offsetY -= 6.5f;
          // With viewHeight 1000 this takes 154 messages: 153 steps reach -994.5, and the 154th
          // passes -1000 and is clamped.
          if (this.container.offsetY <= -this.container.viewHeight) {
            this.container.offsetY = -this.container.viewHeight;
            this.container.targetState = 2;
            this.container.state = 1;
          }
        } else if (this.container.targetState == 1) {
          this.container.offsetY += 6.5f;
          if (this.container.offsetY >= 0) {
            this.container.offsetY = 0;
            this.container.targetState = 2;
            this.container.state = 0;
          }
        } else {
          this.container.scroller.stop();
        }
      this.container.requestLayout();
    }

  }
