/*
 * Finishes a customer joining a pharmacy as a member once the membership record built by
 * MemberCheckCallback has been saved. On success it registers a system message for the current
 * user that refers to the pharmacy id from the activity's intent. It then returns result code 200
 * with "isMember" set to true and finishes the activity. On failure it only shows a toast.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

/**
 * Callback called after inserting the member relationship.
 */
class MemberAddSaveCallback implements SaveCallback {
    final MemberCheckCallback checkCallback;

    MemberAddSaveCallback(MemberCheckCallback callback) {
        checkCallback = callback;
    }

    @Override
    public void done(ParseException throwable) {
        handleAddSaved(throwable);
    }

    public void handleAddSaved(ParseException e) {
        if (null == e) {
            // 给用户发系统消息
            ParseMessage.registerSystemMessage(
                    ParseUser.getCurrentUser(),
                    "恭喜您加入会员",
                    checkCallback.activity.getIntent().getStringExtra("objectId"),
                    "VIPCard",
                    "");

            Intent newMemberIntent = new Intent();
            newMemberIntent.putExtra("isMember", true);
            // The calling screen receives code 200 together with the "isMember" flag in the result
            // intent.
            checkCallback.activity.setResult(200, newMemberIntent);
            checkCallback.activity.showToast("成功加入!");
            checkCallback.activity.finish();
        } else {
            // 加入会员出错
            checkCallback.activity.showToast("加入失败!");
        }
    }
}
