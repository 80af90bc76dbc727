/*
 * Inflates the activity_new_guide layout and adds nothing else to BaseActivity.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;

public class NewGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_guide);
    }
}
