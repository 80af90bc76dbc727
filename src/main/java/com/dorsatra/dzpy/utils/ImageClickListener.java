/*
 * Click handler that opens ShowBigPictureAct with the whole URL list and passes position unchanged
 * as the starting index, unlike the four-image grid listener.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.ShowBigPictureAct;

import java.util.ArrayList;
import java.util.List;

final class ImageClickListener implements View.OnClickListener {

    final Context context;
    final List urls;
    final int position;

    ImageClickListener(Context context, List urls, int position) {
        this.context = context;
        this.urls = urls;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(context, ShowBigPictureAct.class);
        // urls must really be an ArrayList of strings, or this cast throws ClassCastException.
        intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
