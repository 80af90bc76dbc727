package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.KnowPagerActivity;

/**
 * Footer tap handler that opens the knowledge pages.
 */
class HomePageFragment$2 implements View.OnClickListener {
    final HomePageFragment fragment;

    HomePageFragment$2(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), KnowPagerActivity.class);
        fragment.startActivity(intent);
    }
}
