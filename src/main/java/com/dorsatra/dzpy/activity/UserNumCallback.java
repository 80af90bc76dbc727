/*
 * Updates the current user's PYUserNum statistics row after a question is published. An existing
 * row gets askNum and countNum incremented. A missing row starts a follower count, and
 * FollowerCountCallback then creates the row.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

/**
 * 问题保存后，会给当前用户在数据库中的统计信息计数
 *
 * 左分支：如果已有，直接给提问计数+1
 * 右分支：如果没有，查询关注者数量，构建新的计数对象
 */
class UserNumCallback implements GetCallback<ParseObject> {
    final PublishSubscriber parent;

    UserNumCallback(PublishSubscriber parent) {

        this.parent = parent;
    }

    @Override
    public void done(ParseObject o, ParseException throwable) {
        onUserNumLoaded(o, throwable);
    }

    /**
     * Only a lookup that finds no row builds a new counter row; other errors stop here.
     */
    public void onUserNumLoaded(ParseObject obj, ParseException e) {
        if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            return;
        }
        // obj is null in the not-found case, which sends control to building a new row.
        if (obj != null) {
            obj.increment("askNum");
            obj.increment("countNum");
            obj.saveInBackground();
        } else {
            // The follower count comes first because the new row stores it as followerNum.
            ParseQuery query = new ParseQuery("PYFollow");
            query.whereEqualTo("follower", ParseUser.getCurrentUser());
            query.countInBackground(new FollowerCountCallback(this));
        }
    }
}
