package com.dorsatra.dzpy.activity;

class WeChatMissingTask implements Runnable {
    final ShareActionListener helper;

    WeChatMissingTask(ShareActionListener l) {
        helper = l;
    }

    @Override
    public void run() {
        // Closes the linking progress dialog before telling the user to install WeChat.
        if (helper.activity.progressDialog != null && helper.activity.progressDialog.isShowing())
            helper.activity.progressDialog.dismiss();
        helper.activity.showToast("请安装微信!");
    }
}
