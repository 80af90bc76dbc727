/*
 * Handles a long press on a feed row. If a user is logged in and the adapter is not compact, it
 * builds a delete-confirm dialog wired to DeleteOptionListener and stores it in the adapter. It
 * returns true in every case, so the press is always consumed.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.utils.UiHelper;
import com.parse.ParseUser;

class FeedLongClickListener implements View.OnLongClickListener {
    final FeedAdapter adapter;
    final int position;
    final FeedItem item;
    final ParseUser user;
    
    FeedLongClickListener(FeedAdapter adapter, int position, FeedItem item, ParseUser user) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.user = user;
    }
    
    @Override
    public boolean onLongClick(View v) {
        if (ParseUser.getCurrentUser() != null) {
            if (!adapter.compact) {
                adapter.deleteDialog = UiHelper.getInstance().createConfirmDialog(adapter.context, "确认删除这条动态", "提示", "确定", "取消", true,new DeleteOptionListener(this));
                // The dialog is built and stored even when it is not shown; it is shown only when
                // the row's author is the current user.
                if (user != null&&user.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                    adapter.deleteDialog.show();
                }
            }
        }
        return true;
    }
}
