/*
 * Registers a new user on Parse with a phone number, an SMS code and a password. Tapping the
 * send-code button checks the number locally and counts existing users with that username, handing
 * the count to RegisterPhoneCountCallback. Submitting checks the phone, the password length and
 * the code, then calls the "validateSMSCode" cloud function with VerifyCodeCallback. register,
 * bindInstallation and sendSmsCode are not called within this class and are left package-visible,
 * as are the countdown fields and the phone. The phone is read only when the send-code button is
 * tapped, so submit works on that stored value, not on whatever the input holds later.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.widget.SlideSwitch;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseCloud;
import com.parse.ParseInstallation;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBar;
    EditText passwordInput;
    private SlideSwitch slideSwitch;
    TextView sendCodeButton;
    private Button submitButton;
    private EditText phoneInput;
    private EditText smsCodeInput;
    String phone;

    int countdownSeconds = 60;
    Handler handler = new RegisterCountdownHandler(this);
    Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        findViewById(R.id.user_agreement_button).setOnClickListener(this);

        // titleView and titleBar look up the same view, so the RegisterCloseListener set further
        // down is applied after the RegisterBackListener set here.
        TitleBarView titleView = (TitleBarView) findViewById(R.id.title_bar);
        titleView.setOnLeftClickListener(new RegisterBackListener(this));
        titleView.setTitle("注册");
        submitButton = (Button) this.findViewById(R.id.main_button);
        slideSwitch = (SlideSwitch) this.findViewById(R.id.slide_switch_view);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        sendCodeButton = (TextView) findViewById(R.id.send_code_button);
        smsCodeInput = (EditText) this.findViewById(R.id.sms_code_input);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new RegisterCloseListener(this));

        slideSwitch.setSlideListener(new PasswordToggleListener(this));
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_agreement_button:
            startActivity(new Intent(this, UserAgreeMentActivity.class));
            break;
        case R.id.send_code_button:
            // Stored in the field so submit and the cloud-function callbacks later see the number
            // the code was requested for.
            phone = phoneInput.getText().toString();
            // A quick local check: exactly 11 characters starting with "1". Submit uses
            // StringUtils.isPhoneNumber instead.
            if (phone.length() != 11 || !phone.startsWith("1")) {
                showToast("手机格式不正确!");
                break;
            }
            ParseQuery<ParseUser> query = ParseUser.getQuery();
            query.whereEqualTo("username", phone);
            query.countInBackground(new RegisterPhoneCountCallback(this));
            break;
        case R.id.main_button:
            // An empty or null phone (send-code never tapped) passes this check; validateSmsCode
            // then rejects it, since TextUtils.isEmpty treats null as empty.
            if (!TextUtils.isEmpty(phone) && !StringUtils.isPhoneNumber(phone)) {
                showToast("手机格式不正确!");
                return;
            }
            // Both bounds are inclusive: 6 and 20 characters pass, while 5 and 21 are refused.
            if (passwordInput.getText().toString().length() < 6) { showToast(this.getResources().getString(R.string.password_too_short));
                return;
            }
            if (passwordInput.getText().toString().length() > 20) { showToast(this.getResources().getString(R.string.password_too_long));
                return;
            }

            String code = smsCodeInput.getText().toString().trim();
            // Codes under 4 characters after trimming are refused locally; longer ones go to the
            // server unchanged.
            if (code.length() >= 4) {
                validateSmsCode(phone, code);
            } else {
                showToast("请检查验证码输入！");
            }
            break;
        default:
            break;
        }
    }

    /**
     * Username, mobile and nickname are all the phone number, and the password is read from the
     * input at call time, so edits made after submit are included.
     */
    void register(String mobile) {

        ParseUser user = (ParseUser) ParseUser.create("_User");
        user.setUsername(mobile);
        user.setPassword(passwordInput.getText().toString());
        user.put("deviceType", "android");
        user.put("mobile", mobile);
        user.put("userType", "normal");
        user.put("nickname", mobile);

        user.signUpInBackground(new RegisterSignUpCallback(this));
    }

    /**
     * With a push registration ID, stores it on the current installation and saves it, passing
     * user and installation to the callback. Without an ID but with a logged-in user, it attaches
     * the installation to the user directly. With neither, nothing is saved.
     */
    final void bindInstallation() {
        ParseUser user = ParseUser.getCurrentUser();
        String regId = JPushInterface.getRegistrationID(getApplication());
        if (!TextUtils.isEmpty(regId)) {
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            installation.put("GCMSenderId", regId);
            installation.saveInBackground(new InstallationSaveCallback(this, user, installation));
        } else if (user != null) {
            user.put("installation", ParseInstallation.getCurrentInstallation());
            user.saveInBackground();
        }
    }

    private void validateSmsCode(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码未填写");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("验证码未填写");
            return;
        }
        // code_type "sign" matches the send_type that sendSmsCode uses when requesting the code.
        Map map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("sms_code", code);
        map.put("code_type", "sign");
        ParseCloud.callFunctionInBackground("validateSMSCode", map, new VerifyCodeCallback(this, phone));
    }

    final void sendSmsCode(String mobile) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("send_type", "sign");

        ParseCloud.callFunctionInBackground("sendSMS", params, new SendCodeCallback(this));
    }
}
