package com.dorsatra.dzpy.activity;

class WeChatMissingTask implements Runnable {
    final ShareActionListener helper;

    WeChatMissingTask(ShareActionListener l) {
        helper = l;
    }

    @Override
    public void run() {
        // Closes any open share dialog before telling the user to install WeChat.
        if (helper.activity.dialog != null && helper.activity.dialog.isShowing())
            helper.activity.dialog.dismiss();
        helper.activity.showToast("请安装微信!");
    }
}
