package com.dorsatra.dzpy.widget.refresh;

/**
 * Told how far the list of a SwipeRefreshListView has scrolled: 0 at the top, negative (in
 * pixels) as the content moves up.
 */
public interface OnScrollOffsetListener {
    void onScrollOffset(float offset);
}
