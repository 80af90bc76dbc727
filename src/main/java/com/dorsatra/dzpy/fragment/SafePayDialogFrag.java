/*
 * Hosts a payment password keypad: bindKeys collects eleven key views in a fixed order and gives
 * them one shared OnKeyBoardClick, which writes the typed digits into input.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;

public class SafePayDialogFrag extends AnimatedFragment {
    /**
     * Index 0 to 9 holds the digit keys and index 10 the delete key; OnKeyBoardClick turns a key's
     * index into the digit it appends.
     */
    TextView[] keyViews;
    private final int maxLength = 6;

    private int state = 0;

    /**
     * Digits typed so far, at most six since OnKeyBoardClick stops appending at that length.
     */
    String input = "";

    @Override
    public void onAnimationReady() {


    }

    @Override
    public void onIntentReceived(Intent intent) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safe_pay_dialog, null);

        bindKeys(view);

        return view;
    }

    private void bindKeys(View view) {
        keyViews = new TextView[11];
        keyViews[0] = (TextView) view.findViewById(R.id.key_0);
        keyViews[1] = (TextView) view.findViewById(R.id.key_1);
        keyViews[2] = (TextView) view.findViewById(R.id.key_2);
        keyViews[3] = (TextView) view.findViewById(R.id.key_3);
        keyViews[4] = (TextView) view.findViewById(R.id.key_4);
        keyViews[5] = (TextView) view.findViewById(R.id.key_5);
        keyViews[6] = (TextView) view.findViewById(R.id.key_6);
        keyViews[7] = (TextView) view.findViewById(R.id.key_7);
        keyViews[8] = (TextView) view.findViewById(R.id.key_8);
        keyViews[9] = (TextView) view.findViewById(R.id.key_9);
        keyViews[10] = (TextView) view.findViewById(R.id.key_del);
        OnKeyBoardClick keyClick = new OnKeyBoardClick();
        // The listener reads keyViews and input through this reference, so it is set before any
        // key can be tapped.
        keyClick.dialog = this;
        for (TextView key : keyViews) {
            key.setOnClickListener(keyClick);
        }
    }


}
