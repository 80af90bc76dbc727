/*
 * Binds a phone number to the current user, or replaces the bound one, using an SMS code. Tapping
 * send checks the number's format and counts users whose username equals it, handing the count to
 * PhoneRegisteredCallback; sendSmsCode then uses the number stored in the mobile field by that
 * tap. Tapping next checks the code length and sends the number and code to the "validateSMSCode"
 * cloud function, whose callback receives the number and can call saveUserField. The countdown
 * fields are shared with CountdownHandler.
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

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseCloud;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText mobileEdit, codeEdit;
    TextView sendCodeText;
    private Button nextButton;
    private String mobile;
    /**
     * True when no mobile is stored locally, which switches the title to binding and the button to
     * "next".
     */
    boolean isBindingNew = false;
    Timer countdownTimer;
    int countdownSeconds = 60;
    /**
     * Handler bound to this activity; it drives the resend countdown starting from
     * countdownSeconds.
     */
    Handler countdownHandler = new CountdownHandler(this);
    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initViews();

        // This local shadows the mobile field, which stays unset until the send-code tap.
        String mobile = SharedPrefsUtils.resetUserInfo(
                getApplication()).getMobile();
        if (TextUtils.isEmpty(mobile)) {
            titleBar.setTitle("绑定手机号");
            nextButton.setText("下一步");
            isBindingNew = true;
        } else {
            titleBar.setTitle("更换绑定手机号");
            nextButton.setText("完成");
            isBindingNew = false;
        }

        titleBar.setOnLeftClickListener(new ChangePhoneBackListener(this));
    }


    private void initViews() {
        this.titleBar = (TitleBarView) this.findViewById(R.id.title);
        this.mobileEdit = (EditText) this.findViewById(R.id.mobile);
        this.codeEdit = (EditText) this.findViewById(R.id.code);
        sendCodeText = (TextView) this.findViewById(R.id.send_code);
        nextButton = (Button) this.findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.next:
                String code = codeEdit.getText().toString();
                // Codes shorter than four characters are rejected here, e.g. "123";
                // validateSmsCode repeats the empty checks.
                if (code.length() >= 4) {
                    // Sends the number currently in the edit box, which may differ from the one
                    // the code was sent to.
                    validateSmsCode(mobileEdit.getText().toString(), code);
                } else {
                    showToast("请输入验证码！");
                }
                break;

            case R.id.send_code:
                mobile = mobileEdit.getText().toString();
                // Accepts 11-digit numbers starting with "1", e.g. "13812345678"; "23812345678" or
                // a 10-digit number is rejected.
                if (mobile.length() == 11 && mobile.startsWith("1")) {
                    ParseQuery<ParseUser> userQuery = ParseUser.getQuery();
                    userQuery.whereEqualTo("username", mobile);
                    userQuery.countInBackground(new PhoneRegisteredCallback(this));
                } else {
                    showToast("手机格式不正确!");
                }
                break;
        }
    }

    private void validateSmsCode(String mobile, String code) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号码未填写");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showToast("验证码未填写");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", code);
        params.put("code_type", "change_mobile");

        // The callback gets the number so it can save it once the code is accepted.
        ParseCloud.callFunctionInBackground("validateSMSCode", params,
                new MobileVerifyCallback(this, mobile));

    }

    /**
     * Writes the number under the given field and also makes it the username, then saves in the
     * background.
     */
    final void saveUserField(String field, String mobile) {
        ParseUser user = ParseUser.getCurrentUser();
        user.put(field, mobile);
        user.setUsername(mobile);
        user.saveInBackground(new PhoneSaveCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 400 from request 200 is passed up unchanged and this screen closes.
        if (requestCode == 200 && resultCode == 400) {
            setResult(400);
            finish();
        }
    }

    /**
     * Uses the mobile field from the last send-code tap, so it must be called after that tap.
     */
    final void sendSmsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("send_type", "change_mobile");
        ParseCloud.callFunctionInBackground("sendSMS", params, new SmsSendCallback(this));
    }
}
