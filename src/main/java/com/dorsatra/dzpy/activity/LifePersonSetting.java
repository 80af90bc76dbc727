/*
 * Shows the activity_life_person_setting layout with no data, listeners or extras.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;

public class LifePersonSetting extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_person_setting);

    }

}
