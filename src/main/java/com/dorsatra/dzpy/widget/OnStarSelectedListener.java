package com.dorsatra.dzpy.widget;

/**
 * RatingBar star selection callback.
 */
public interface OnStarSelectedListener {
    /**
     * Called when a star of the RatingBar has been clicked.
     *
     * @param starNum
     *            the number of selected stars
     */
    public void onStarSelected(int starNum);
}
