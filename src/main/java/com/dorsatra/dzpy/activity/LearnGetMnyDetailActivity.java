/*
 * Shows the activity_learn_get_mny_detail layout and nothing else; no extras are read and no views
 * are bound.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;

public class LearnGetMnyDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_get_mny_detail);
    }

}
