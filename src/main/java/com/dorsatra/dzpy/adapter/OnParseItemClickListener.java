package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.parse.ParseObject;

/**
 * click listener for Parse.com implementaion
 */
public interface OnParseItemClickListener {

    /**
     * Receives the tapped page view, its Parse object and that object's index in the list.
     */
    public void onItemClick(View v, ParseObject item, int position);

}
