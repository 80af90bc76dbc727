package com.dorsatra.dzpy.activity;

/**
 * Posted by BaseActivity.refreshUnreadBadge(): only the main tab screen shows the unread dot, so
 * only there are the unread notices counted (HomeUnreadCountCallback puts the count on the dot).
 */
class RefreshUnreadTask implements Runnable {
    final BaseActivity activity;

    RefreshUnreadTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity instanceof HomeActivity && !activity.isFinishing()) {
            activity.countUnreadMessages();
        }
    }
}
