/*
 * Receives the background Parse query for hot-search keywords and turns each returned object into
 * a clickable chip in the fragment's hot-search FlowLayout. On success it rebuilds both the
 * fragment's hotSearchList and the chip views from scratch, and each chip gets a
 * HotSearchChipClickListener bound to its own ParseObject. On error nothing on screen changes and
 * the exception goes to CommonUtils.ignoreError.
 */
package com.dorsatra.dzpy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Callback for the hot-search query.
 */
class HotSearchCallback implements FindCallback<ParseObject> {

    final OverseaSearchMainFrag fragment;

    HotSearchCallback(OverseaSearchMainFrag frag) {
        fragment = frag;
    }

    @Override
    public void done(List<ParseObject> result, ParseException e) {
        showHotSearch(result, e);
    }

    public void showHotSearch(List<ParseObject> list, ParseException e) {
        if (e == null) {
            // The chips are cleared and every entry of hotSearchList is redrawn. New results
            // replace the contents of that list.
            fragment.hotSearchLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(fragment.context);
            fragment.hotSearchList.clear();
            fragment.hotSearchList.addAll(list);
            // The loop walks the fragment's list rather than the callback argument, so the chips
            // match hotSearchList one for one and in the same order.
            for (final ParseObject hotSearchObject : fragment.hotSearchList) {
                LinearLayout v = (LinearLayout) inflater.inflate(R.layout.item_search_history, null);
                // The layout is the same one used for stored history; hiding its delete control
                // leaves each chip showing only the keyword.
                v.findViewById(R.id.delete).setVisibility(View.GONE);
                StrokeColorText name = (StrokeColorText) v.findViewById(R.id.name);
                name.setText(hotSearchObject.getString("keywords"));
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Sets an 8 dp gap to the left of each chip, converted to pixels for the device's
                // density.
                params.leftMargin = UiHelper.getInstance().dpToPx(fragment.context, 8f);
                name.setOnClickListener(new HotSearchChipClickListener(this, hotSearchObject));
                fragment.hotSearchLayout.addView(v, params);
            }
        }
        else {
            CommonUtils.ignoreError(e);
        }
    }
}
