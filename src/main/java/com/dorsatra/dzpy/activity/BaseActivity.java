/*
 * Base for most screens here. It registers each activity in ActivityStack from creation to
 * destruction and reports resume and pause to Umeng analytics. While a Parse user is logged in,
 * each resume posts RefreshUnreadTask. countUnreadMessages counts that user's unread non-chat
 * messages and passes the count to HomeUnreadCountCallback. Toast helpers are also provided.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dorsatra.dzpy.app.ActivityStack;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the remove in onDestroy, so the stack holds only activities that are still
        // alive.
        ActivityStack.getInstance().push(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with MobclickAgent.onPause in onPause for session timing.
        MobclickAgent.onResume(this);
        if (ParseUser.getCurrentUser() != null)
            refreshUnreadBadge();
    }

    public void refreshUnreadBadge() {
        // runOnUiThread runs the task at once when called on the UI thread and otherwise posts it.
        runOnUiThread(new RefreshUnreadTask(this));
    }

    public void countUnreadMessages() {
        if (ParseUser.getCurrentUser() != null) {
            // Matches PYNewMessage rows addressed to the current user, unread, and of any type
            // except "chat".
            ParseQuery<ParseObject> query = ParseQuery.getQuery("PYNewMessage");
            query.whereEqualTo("toUser", ParseUser.getCurrentUser());
            query.whereEqualTo("isRead", false);
            query.whereNotEqualTo("type","chat");
            // The count is run in the background and the result goes to the callback.
            query.countInBackground(new HomeUnreadCountCallback(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    public Activity getActivity() {
        return this;
    }

    public void showToast(String msg) {
        // Uses the application context, so a toast does not hold on to the activity.
        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showCenterToast(String msg) {
        Toast toast = Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    protected void setImmersiveUi() {
        // Before Lollipop the window flags are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
