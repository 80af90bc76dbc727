/*
 * Writes the comment total into GroupProductDetailFragment's comment label as the label text plus
 * the count in brackets; on error the label is left as is and the error goes to
 * CommonUtils.ignoreError.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.CountCallback;
import com.parse.ParseException;

class CommentCountCallback implements CountCallback {

    final GroupProductDetailFragment owner;

    CommentCountCallback(GroupProductDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void done(int count, ParseException e) {
        if (e == null) {
            owner.commentCount.setText("用户评价(" + count + ")");
        } else {
            CommonUtils.ignoreError(e);
        }
    }
}
