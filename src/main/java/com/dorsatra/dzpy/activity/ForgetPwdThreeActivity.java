/*
 * Final password-reset step: it takes the mobile number from the intent and checks the two
 * password fields. It then sends the new password together with the mobile to the
 * changeUserPassword cloud function, whose reply goes to ResetPwdCallback. The loading dialog is
 * shown just before that call.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseCloud;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdThreeActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBar;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    private String mobile;

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd_three);

        mobile = getIntent().getStringExtra("mobile");

        // With no mobile, setup stops here: no title, listener or field lookups happen, so tapping
        // the button does nothing.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.button_login).setOnClickListener(this);
        titleBar.setTitle("设置新密码");
        titleBar.setOnLeftClickListener(new ForgetPwdThreeBackListener(this));

        newPasswordInput = (EditText) findViewById(R.id.new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);


        findViewById(R.id.button_login).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                String newPassword = newPasswordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();

                // A new dialog is created on every tap, whichever branch follows.
                loadingDialog = UiHelper.getInstance().createLoadingDialog(this);

                // A mismatch is checked first, then isValidPassword decides; an invalid password
                // gets a message only when it is shorter than 6 or longer than 20 characters.
                if (!newPassword.equals(confirmPassword)) {
                    showToast("两次密码不一致!");
                }
                else if (StringUtils.getInstance().isValidPassword(newPassword)) {
                    loadingDialog.show();
                    changePassword(newPassword);
                } else {
                    if (newPassword.length() < 6) {
                        showToast(getResources().getString(R.string.error_invalid_password_too_short));
                    } else if (newPassword.length() > 20) {
                        showToast(getResources().getString(R.string.error_invalid_password_too_long));
                    }
                }
                break;
        }

    }


    /**
     * Sends newPassword and mobile as the function's parameters; mobile is the non-empty value
     * read in onCreate.
     */
    private void changePassword(String newPassword) {
        Map<String, Object> authParams = new HashMap<>();
        authParams.put("newPassword", newPassword);
        authParams.put("mobile", mobile);

        ParseCloud.callFunctionInBackground("changeUserPassword", authParams, new ResetPwdCallback(this));
    }
}
