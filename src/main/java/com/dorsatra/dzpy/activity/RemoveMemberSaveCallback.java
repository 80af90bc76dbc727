/*
 * Second step of removing a staff member: after the relation change is saved, it calls the
 * "changeMemberType" cloud function with the user's object id and type "normal". This reverses the
 * "clerk" type set when the member was added, and RemoveMemberCloudCallback finishes the flow.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.HashMap;
import java.util.Map;

class RemoveMemberSaveCallback implements SaveCallback {
    final RemoveMemberDialogListener owner;

    RemoveMemberSaveCallback(RemoveMemberDialogListener listener) {
        owner = listener;
    }

    @Override
    public void done(ParseException e) {
        onRemoveMemberSaved(e);
    }

    public void onRemoveMemberSaved(ParseException e) {
        if (e == null) {
            // 已经从关系表中删除, 还需要修改类型
            Map<String, String> para = new HashMap<String, String>();
            para.put("userId", owner.user.getObjectId());
            para.put("userType", "normal");
            ParseCloud.callFunctionInBackground("changeMemberType",
                    para, new RemoveMemberCloudCallback(this));
        }
    }
}
