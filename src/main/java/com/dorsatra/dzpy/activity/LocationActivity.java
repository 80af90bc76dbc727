/*
 * Shows the activity_location layout on top of TranslucentActivity and keeps the "drugId" extra,
 * which is null when the caller sent none.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;

public class LocationActivity extends TranslucentActivity {

    private String drugId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        drugId = getIntent().getStringExtra("drugId");
    }

}
