/*
 * Callback for page-index changes, given the pager and a count.
 */
package com.dorsatra.dzpy.widget.autoviewpager;

public interface OnPageIndexListener {
    void onPageIndexChanged(AutoScrollViewPager pager, int count);
}
