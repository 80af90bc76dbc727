/*
 * Opens KnowPagerActivity with a plain Intent that carries no extras, and starts it through the
 * HomePageFragment it was given.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.KnowPagerActivity;

/**
 * Footer tap handler that opens the knowledge pages.
 */
class KnowFooterClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    KnowFooterClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), KnowPagerActivity.class);
        fragment.startActivity(intent);
    }
}
