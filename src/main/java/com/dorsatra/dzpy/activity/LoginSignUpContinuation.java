/*
 * Continuation run after the third-party sign-up task: it closes the loading dialog, reports a
 * failure, or finishes login, filling in profile fields and starting the points award for a new
 * user.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.ParseUser;

class LoginSignUpContinuation implements Continuation<ParseUser, Object> {
    final LoginActivity activity;
    final String nickname, unionId, avatar;
    LoginSignUpContinuation(LoginActivity activity,String nickname,String unionId,String avatar){
        this.activity=activity;
        this.nickname=nickname;
        this.unionId=unionId;
        this.avatar=avatar;
    }
    @Override
    public Object then(Task task) {
        return onSignUpDone(task);
    }

    public Void onSignUpDone(Task<ParseUser> task){
        if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();

        // A cancelled task does nothing beyond closing the dialog.
        if (!task.isCancelled()) {
            if (task.isFaulted()) {
                Exception e = task.getError();
                ToastUtils.showToast(activity.getApplication(),
                        e.getMessage());

            } else {
                ParseUser user = task.getResult();

                // 如果该用户为新用户则奖励积分
                if (TextUtils.isEmpty(user.getString("userType"))) {
                    // An empty userType marks a first login; the union id is stored only when
                    // present, and userType is set so the next login skips this block.
                    user.put("nickname", nickname);
                    if (!TextUtils.isEmpty(unionId))
                        user.put("unionId", unionId);
                    user.put("avatar", avatar);
                    user.put("userType", "normal");
                    user.put("deviceType", "android");
                    user.saveInBackground(new SignUpPointsSaveCallback(this,user));
                }

                // These run straight after the save is started, without waiting for it or the
                // points award to finish.
                activity.bindInstallation();
                activity.loginChat(user.getObjectId());
                activity.finishLogin();
            }
        }
        return null;

    }
}
