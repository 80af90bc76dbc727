/*
 * Local stand-in for the bigkoo AlertView library: told when an AlertView has gone away, however
 * it went (a button, a tap outside when cancelable, or dismiss()).
 */
package com.bigkoo.alertview;

public interface OnDismissListener {

    /** o is the AlertView. */
    void onDismiss(Object o);
}
