/*
 * Sets a password for the mobile number passed in the intent; without one the screen finishes.
 * PwdSubmitListener receives this activity, and resetPassword shows a loading dialog and sends
 * newPassword and mobile to the "exchangePharmacy" cloud function, whose reply goes to
 * MobileBindCallback.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseCloud;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码
 */
public class AddPwdActivity extends BaseActivity {
    EditText passwordInput;
    private TitleBarView titleBar;
    Dialog progressDialog;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_password);
        mobile = getIntent().getStringExtra("mobile");
        // finish() does not end onCreate, so the title bar and submit button are still set up
        // before the screen closes.
        if (TextUtils.isEmpty(mobile)) {
            finish();
        }
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("密码");
        titleBar.setOnLeftClickListener(new PwdFinishListener(this));
        passwordInput = (EditText) findViewById(R.id.new_password_input);
        findViewById(R.id.submit_password_btn).setOnClickListener(new PwdSubmitListener(this));
    }

    /**
     * The loading dialog is kept in a package-private field, which MobileBindCallback, given this
     * activity, can reach.
     */
    void resetPassword(String password) {
        progressDialog = UiHelper.getInstance().createLoadingDialog(this);
        progressDialog.show();
        Map<String, String> models = new HashMap<>();
        models.put("newPassword", password);
        models.put("mobile", mobile);
        ParseCloud.callFunctionInBackground("exchangePharmacy", models, new MobileBindCallback(this));
    }
}
