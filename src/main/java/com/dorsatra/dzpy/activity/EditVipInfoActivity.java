/*
 * Lets the user edit a membership description. onCreate fills a text box from the "vipIntro"
 * intent extra, leaving it empty when the extra is missing. It also sets the title with a close
 * listener and adds a right-side save action whose listener is given the text box to read.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

public class EditVipInfoActivity extends BaseActivity {
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_vip_info);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("会员说明");
        titleBar.setOnLeftClickListener(new EditVipInfoCloseListener(this));

        final EditText introEdit = (EditText) findViewById(R.id.edit_intro);
        introEdit.setText(TextUtils.isEmpty(getIntent().getStringExtra("vipIntro"))?"":getIntent().getStringExtra("vipIntro"));
        introEdit.setHint("输入修改会员卡说明");

        titleBar.addRightText("保存", new EditVipIntroClickListener(this, introEdit));
    }
}
