/*
 * Inflates the fragment_test layout and builds a vertical LinearLayoutManager. items holds the
 * strings whose count TestFragAdapter reports as its row count.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;

import java.util.ArrayList;
import java.util.List;

public class TestFrag extends AnimatedFragment {
    /**
     * getItemCount in TestFragAdapter returns this list's size, so an empty list shows no rows.
     */
    List<String> items = new ArrayList<>();

    @Override
    public void onAnimationReady() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, null);
        //需创建LinearLayoutManager的对象
        layoutManager = new LinearLayoutManager(context);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return view;
    }

    /**
     * Assigned in onCreateView, so it is null before the view is created.
     */
    LinearLayoutManager layoutManager;


    @Override
    public void onIntentReceived(Intent newIntent) {

    }
}
