/*
 * Click handler for an image in the four-image grid: it opens ShowBigPictureAct with the full URL
 * list and the list index of the tapped image.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.ShowBigPictureAct;

import java.util.ArrayList;
import java.util.List;

final class GridImageClickListener implements View.OnClickListener {

    final Context context;
    final List urls;
    final int position;

    GridImageClickListener(Context context, List urls, int position) {
        this.context = context;
        this.urls = urls;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ShowBigPictureAct.class);
        intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
        // Grid slot 2 is left empty for four images, so slot 3 shows image 2 and slot 4 shows
        // image 3; subtracting one turns the slot back into the list index.
        if(position >= 3)
            intent.putExtra("position", position - 1);
        else
            intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
