/*
 * Completion handler for deleting a member. On success it removes that member from the activity's
 * memberObjects and notifies memberAdapter; on any ParseException it shows a "删除失败" toast and
 * leaves the list unchanged.
 */
package com.dorsatra.dzpy.activity;

import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class MemberDeleteCallback implements DeleteCallback {
	
	final ChainMemberManagerActivity activity;
	final ParseObject member;
	
	MemberDeleteCallback(ChainMemberManagerActivity activity, ParseObject member){
		this.activity = activity;
		this.member = member;
	}

	@Override
	public void done(ParseException e) {
		onDeleted(e);
	}
	
	public void onDeleted(ParseException e) {
		if (e == null) {
			activity.memberObjects.remove(member);
            activity.memberAdapter.notifyDataSetChanged();
		} else {
			activity.showToast("删除失败");
		}
	}

}
