/*
 * Routes QQ authorization results to UI-thread tasks: success leads to account login, while error
 * and cancel only dismiss the loading dialog.
 */
package com.dorsatra.dzpy.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class LoginShareListener implements PlatformActionListener {
    final LoginActivity activity;
    LoginShareListener(LoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

        // Posting here lets the task touch views whatever thread delivered the callback.
        activity.getActivity().runOnUiThread(new LoginQqSuccessTask(this,platform));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        activity.getActivity().runOnUiThread(new LoginShareErrorTask(this));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        activity.getActivity().runOnUiThread(new LoginShareCancelTask(this));
    }
}
