/*
 * Shows a contact screen whose call button is handled by CallPhoneClickListener and whose back
 * button is handled by CallActivityFinishListener.
 */
package com.dorsatra.dzpy.activity.business;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.widget.TitleBarView;

public class CallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings_call);

        findViewById(R.id.btn_call).setOnClickListener(new CallPhoneClickListener(this));

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("联系客服");
        titleBar.setOnLeftClickListener(new CallActivityFinishListener(this));
    }

}
