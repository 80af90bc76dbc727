/*
 * First password-reset screen: it holds a phone input, and PhoneNextClickListener handles the next
 * button. Any non-cancel result closes this screen.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

public class ForgetPwdOneActivity extends BaseActivity {
    private Button nextButton;
    private TitleBarView titleBar;
    EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd_one);
        nextButton = (Button) findViewById(R.id.button_login);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);

        phoneInput = (EditText) findViewById(R.id.phone);

        titleBar.setTitle("忘记密码");
        titleBar.setOnLeftClickListener(new ForgetPwdOneBackListener(this));

        nextButton.setOnClickListener(new PhoneNextClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result except RESULT_CANCELED, whatever the request code, finishes this screen too,
        // so a screen started from here that ends with another code also closes it; a cancel keeps
        // it open.
        if(resultCode != RESULT_CANCELED){
            finish();
        }
    }

}
