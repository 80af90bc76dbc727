/*
 * Applies one page of member query results to ChainMemberManagerActivity. It always stops the
 * refresh spinner and clears loading. On success it replaces the member list (page 0) or extends
 * it, advances memberPage and sets the more-data state; on failure it only shows a toast.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class MemberQueryCallback implements FindCallback<ParseObject> {
	
	final ChainMemberManagerActivity activity;
	
	MemberQueryCallback(ChainMemberManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<ParseObject> object, ParseException e) {
		onMembersResult(object, e);
	}

	public void onMembersResult(List<ParseObject> results, ParseException e) {
		activity.memberList.setRefreshing(false);
        activity.loading = false;
        if (e == null) {
            if (activity.memberPage == 0) {
                activity.memberObjects.clear();
            }
            // countText is shown only when the first page comes back empty, meaning there are no
            // members at all; any later page hides it.
            if (activity.memberPage == 0 && results.isEmpty()) {
            	activity.countText.setVisibility(View.VISIBLE);
            } else {
            	activity.countText.setVisibility(View.GONE);
            }
            activity.memberPage++;
            // A full page here is 10 results: 10 results means more may exist, while 7 marks the
            // end.
            if (results.size() < 10) {
                activity.memberList.setNoMoreData();
            } else {
                activity.memberList.setHasMoreData();
            }
            activity.memberObjects.addAll(results);
            activity.memberAdapter.notifyDataSetChanged();
        } else {
        	ToastUtils.showToast(PinApplication.getInstance(), "暂无数据");
        }

	}

}
