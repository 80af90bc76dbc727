/*
 * Opens the search screen when a touch on the home search field is released, logging a home_search
 * event first.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dorsatra.dzpy.activity.SearchActivity;
import com.dorsatra.dzpy.utils.CommonUtils;

class HomeSearchTouchListener implements View.OnTouchListener {
    final HomePageFragment fragment;

    HomeSearchTouchListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_UP){
            CommonUtils.reportEvent(fragment.activity, "home_search",null,0);
            fragment.intent = new Intent(fragment.getContext(), SearchActivity.class);
            fragment.startActivity(fragment.intent);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
