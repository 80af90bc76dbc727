/*
 * Final step of adding a staff member: when the "changeMemberType" cloud call returns, success
 * reloads the member list and failure shows the returned string with the error message in a toast.
 * It reaches the activity through the save callback's owning check callback.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FunctionCallback;
import com.parse.ParseException;

class AddMemberCloudCallback implements FunctionCallback<String> {
    final AddMemberSaveCallback owner;

    AddMemberCloudCallback(AddMemberSaveCallback callback) {
        owner = callback;
    }

    @Override
    public void done(String o, ParseException e) {
        onAddMemberCloud(o, e);
    }

    public void onAddMemberCloud(String ret, ParseException e) {
        if (e == null) {
            // 重新读取会员列表
            owner.owner.activity.loadMembers();
        } else {
            // 修改会员类型错误
            owner.owner.activity.showToast(ret + "添加失败..e=" + e.getMessage());
        }

    }
}
