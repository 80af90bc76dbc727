/*
 * Shows the daily check-in layout with a title bar whose title text is set here and whose left
 * button is handled by a DaySignCloseListener holding this activity.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

public class DaySignActivity extends BaseActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_day_sign );
        TitleBarView titleBarView = (TitleBarView) findViewById( R.id.title_bar );
        titleBarView.setTitle( "每日打卡" );
        titleBarView.setOnLeftClickListener( new DaySignCloseListener(this) );
    }
}
