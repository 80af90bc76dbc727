package com.dorsatra.dzpy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the two actions NewMyFragment registers. Exit finishes the host activity; login fetches
 * currentUser again, and LoginUserCallback then repaints the page.
 */
class ActionReceiver extends BroadcastReceiver {
    final NewMyFragment fragment;

    ActionReceiver(NewMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.example.exit")) {
            fragment.getActivity().finish();
        } else if (intent.getAction().equals("com.jiang.login")) {
            fragment.currentUser.fetchInBackground(new LoginUserCallback(this));
        }
    }
}
