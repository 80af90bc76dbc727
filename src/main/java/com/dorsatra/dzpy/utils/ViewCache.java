/*
 * Caches findViewById results per parent in a SparseArray stored as the parent's tag, so the tag
 * cannot hold anything else. A null result is stored but searched again, because null reads as a
 * miss.
 */
package com.dorsatra.dzpy.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewCache{ 
	public static <T extends View> T findCachedView(View parentView,int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			parentView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = parentView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
