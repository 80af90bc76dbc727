/*
 * Local stand-in for the bigkoo AlertView library: told which button or action-sheet item was
 * tapped. See AlertView for the positions.
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /** o is the AlertView; position counts destructive then other buttons from 0, cancel is -1. */
    void onItemClick(Object o, int position);
}
