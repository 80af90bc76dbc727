/*
 * Handles the title bar back button on the login screen.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class LoginCloseListener implements OnTitleBarBackListener{
    final LoginActivity activity;
    LoginCloseListener(LoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onBackClick() {

        // When the caller expects a result, finishing is enough; otherwise the exit broadcast goes
        // out first, then the home screen starts and this screen finishes.
        if(activity.returnResult){
            activity.finish();
        }else{
            Intent intent = new Intent("com.example.exit");
            activity.sendBroadcast(intent);//它是一个退出广播
            Intent homeIntent = new Intent(activity.getApplication(),
                    HomeActivity.class);
            activity.startActivity(homeIntent);
            activity.finish();
        }
    }
}
