/*
 * Only renames ViewPager.OnPageChangeListener and declares no members of its own.
 */
package com.dorsatra.dzpy.widget.autoviewpager;

import android.support.v4.view.ViewPager;

public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
}
