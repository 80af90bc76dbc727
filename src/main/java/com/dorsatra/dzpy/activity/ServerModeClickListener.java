package com.dorsatra.dzpy.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorsatra.dzpy.app.AppConfig;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;

class ServerModeClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final EditText input;

    ServerModeClickListener(SettingActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    /**
     * Empty input only shows a toast. Otherwise the text becomes the global serverMode, is kept
     * with the "local" environment for the next start, and dismiss is called.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (TextUtils.isEmpty(input.getText().toString())) {
            activity.showToast("不能为空");
        } else {
            AppConfig.serverMode = input.getText().toString();
            SharedPrefsUtils.putValue(activity, "DOMAIN", "local");
            SharedPrefsUtils.putValue(activity, "SERVER_MODE", AppConfig.serverMode);
            dialog.dismiss();
        }
    }
}
