/*
 * Applies one page of membership records. When the activity's pageIndex is 0 the adapter is
 * cleared first, so a refresh replaces the list while later pages append. The list view is then
 * told the data changed. A query error only shows a retry toast and keeps the existing rows.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import android.widget.Toast;

import java.util.List;

/**
 * Handles member show query.
 */
class MemberShowFindCallback implements FindCallback<ParseObject> {
    final MemberShowActivity activity;

    MemberShowFindCallback(MemberShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> o, ParseException throwable) {
        handleMemberShow(o, throwable);
    }

    public void handleMemberShow(List<ParseObject> arr, ParseException e) {
        if (e == null) {
            if (activity.pageIndex == 0) {
                activity.adapter.clear();
            }
            activity.adapter.addAll(arr);
            activity.memberList.notifyDataChanged(activity.adapter);
        } else {
            Toast.makeText(activity, "加载失败，请稍后重试!", Toast.LENGTH_SHORT).show();
        }
    }
}
