package com.dorsatra.dzpy.widget.wheel;

/**
 * Told the index of the item a LoopView settles on after the user scrolled it.
 */
public interface OnWheelSelectListener {
    void onItemSelected(int index);
}
