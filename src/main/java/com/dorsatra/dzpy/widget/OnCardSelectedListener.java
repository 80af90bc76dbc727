package com.dorsatra.dzpy.widget;

/**
 * Page change callback interface
 */
public interface OnCardSelectedListener {
    /**
     * Callback  when page selected.
     * @param position the selected position
     */
    public void onPageSelected(int position);
}
