/*
 * Second step of adding a staff member: once the pharmacy's members relation is saved, it calls
 * the "changeMemberType" cloud function with the user's id and type "clerk", passing an
 * AddMemberCloudCallback that finishes the flow.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.HashMap;
import java.util.Map;

class AddMemberSaveCallback implements SaveCallback {
    final AddMemberCheckCallback owner;

    AddMemberSaveCallback(AddMemberCheckCallback callback) {
        owner = callback;
    }

    @Override
    public void done(ParseException e) {
        onAddMemberSaved(e);
    }

    public void onAddMemberSaved(ParseException e) {
        if (e == null) {
            // 成功添加到关系表, 还需要改变其类型
            Map<String, String> para = new HashMap<String, String>();
            // The id comes from the check callback that started this chain.
            para.put("userId", owner.userId);
            para.put("userType", "clerk");
            ParseCloud.callFunctionInBackground("changeMemberType",
                    para, new AddMemberCloudCallback(this));
        }
    }
}
