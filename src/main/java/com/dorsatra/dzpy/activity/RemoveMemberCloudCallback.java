/*
 * Final step of removing a staff member: when the "changeMemberType" call returns, success reloads
 * the member list and failure shows the error message in a toast. It reaches the activity through
 * the save callback's owning dialog listener.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FunctionCallback;
import com.parse.ParseException;

class RemoveMemberCloudCallback implements FunctionCallback<String> {
    final RemoveMemberSaveCallback owner;

    RemoveMemberCloudCallback(RemoveMemberSaveCallback callback) {
        owner = callback;
    }

    @Override
    public void done(String o, ParseException e) {
        onRemoveMemberCloud(o, e);
    }

    public void onRemoveMemberCloud(String ret, ParseException e) {
        if (e == null) {
            // 重新读取会员列表
            owner.owner.activity.loadMembers();
        } else {
            // 修改会员类型错误
            owner.owner.activity.showToast("删除失败..e=" + e.getMessage());
        }

    }
}
