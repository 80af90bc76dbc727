/*
 * Handles the lookup of the current user's follow record for a topic. It stores the result on the
 * topic detail activity and re-enables that activity's follow button.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class FollowStatusCallback implements GetCallback<ParseObject> {
    final TopicDetailLoadCallback parent;

    FollowStatusCallback(TopicDetailLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseObject object, ParseException throwable) {
        onFollowChecked(object, throwable);
    }

    public void onFollowChecked(ParseObject followObject, ParseException exception) {
        this.parent.activity.followButton.setEnabled(true);
        // No record means the topic is not followed. The exception is not checked, so a failed
        // lookup also clears the record and leaves the button label as it was.
        if (followObject == null) {
            this.parent.activity.followRecord = null;
            return;
        }
        this.parent.activity.followRecord = followObject;
        this.parent.activity.followButton.setText("已关注");
    }
}
