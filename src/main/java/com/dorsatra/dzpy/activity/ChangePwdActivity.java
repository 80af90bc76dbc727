/*
 * Lets the current user change their password. PasswordSubmitListener handles the submit button;
 * changePassword logs in again with the current username, using the value passed as username as
 * the password. It hands the other value to PasswordVerifyCallback, so the old password is checked
 * before anything else runs.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseUser;

public class ChangePwdActivity extends BaseActivity {


    EditText oldPassword,newPassword,confirmPassword;
    private TitleBarView titleBar;
    private Button submitButton;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initViews();

    }

    private void initViews() {
        this.titleBar=(TitleBarView)this.findViewById(R.id.title);
        oldPassword=(EditText)findViewById(R.id.old_password);
        newPassword=(EditText)findViewById(R.id.new_password);
        confirmPassword=(EditText)findViewById(R.id.confirm_password);
        submitButton=(Button)findViewById(R.id.next);

        titleBar.setTitle("修改密码");
        titleBar.setOnLeftClickListener(new ChangePwdBackListener(this));

        submitButton.setOnClickListener(new PasswordSubmitListener(this));

    }

    void changePassword(String username, String password) {
        // Re-authentication with the stored username; success or failure reaches
        // PasswordVerifyCallback together with the value in password.
        ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(), username, new PasswordVerifyCallback(this, password));
    }
}
