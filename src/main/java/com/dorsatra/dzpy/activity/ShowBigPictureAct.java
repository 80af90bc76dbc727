/*
 * Shows full-screen pages of images given through the intent. The "urls" extra is read either as a
 * list of strings or as a parcelable list of ImageUrlModel. Each string is wrapped in a model
 * marked as a network picture, with both of its URL fields set to that string. One page view is
 * inflated per model, both lists go to ImagePagerAdapter, and the pager opens at the "position"
 * extra. If no model list is found, the activity finishes.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.ImagePagerAdapter;
import com.dorsatra.dzpy.model.ImageUrlModel;
import com.dorsatra.dzpy.widget.photoview.ScrollViewPager;

import java.util.ArrayList;

public class ShowBigPictureAct extends BaseActivity {
    private int startPosition;
    private ArrayList<ImageUrlModel> imageModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_bitpic);
        ScrollViewPager vp = (ScrollViewPager) findViewById(R.id.vp_content);
        ArrayList<View> views = new ArrayList<>();
        ArrayList<String> list = getIntent().getStringArrayListExtra("urls");
        // The same "urls" key is tried first as a string list. An empty or null result falls to
        // the parcelable read below.
        if (list != null && !list.isEmpty() && (list.get(0) instanceof String)) {
            imageModels = new ArrayList<>();
            for (String url : list) {
                ImageUrlModel imageModel = new ImageUrlModel();
                imageModel.setImgurl(url);
                imageModel.setImgneturl(url);
                imageModel.setIsnetpic(true);
                imageModels.add(imageModel);
            }
        } else {
            imageModels = getIntent().getParcelableArrayListExtra("urls");
        }
        // Defaults to the first page when the extra is absent, and is passed to setCurrentItem
        // unchanged.
        startPosition = getIntent().getIntExtra("position", 0);
        if (imageModels != null) {
            for (int i = 0; i < imageModels.size(); i++) {
                // One inflated view per model keeps the two lists the same length and
                // index-aligned when they are passed to the adapter.
                View view = View.inflate(this, R.layout.page_show_bigimage, null);
                views.add(view);
            }
            ImagePagerAdapter adapter = new ImagePagerAdapter(this, views, imageModels);
            vp.setAdapter(adapter);
            vp.setCurrentItem(startPosition);
        } else {
            // Without a model list there is nothing to page through, so the screen closes.
            finish();
        }
    }

}
