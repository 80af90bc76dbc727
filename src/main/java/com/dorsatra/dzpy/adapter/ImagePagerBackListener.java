/*
 * Image tap handler that closes the viewer. A BaseFragmentActivity host pops its fragment, any
 * other Activity finishes, and a context that is not an Activity makes the tap do nothing.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.activity.BaseFragmentActivity;

class ImagePagerBackListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    ImagePagerBackListener(ImagePagerAdapter imagePagerAdapter) {
        this.adapter = imagePagerAdapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.context instanceof BaseFragmentActivity){
            ((BaseFragmentActivity)adapter.context).popFragment(null);
        }else if(adapter.context instanceof Activity){
            ((Activity)adapter.context).finish();
        }
    }
}
