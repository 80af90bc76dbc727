/*
 * Callback for an order query, created with a CommentCommitCallback. When the query succeeds and
 * every product in the first returned order has a comment, it sets the order status to
 * ORDER_COMPLETE and saves it in the background. Query errors are handed to
 * CommonUtils.ignoreError.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.OrderStatus;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class OrderCompleteCheckCallback implements FindCallback<ParseObject> {

    final CommentCommitCallback commentCommitCallback;

    OrderCompleteCheckCallback(CommentCommitCallback commentCommitCallback) {
        this.commentCommitCallback = commentCommitCallback;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        if (e == null) {

            // Only the first result is examined. The code requires the list to hold at least one
            // order and that order to have an orderProducts list.
            List<ParseObject> orderITems = list.get(0).getList("orderProducts");

            boolean isAllComment = true;
            for (ParseObject item: orderITems) {
                // 存在未评价的
                if (item.getParseObject("comment") == null) {
                    isAllComment = false;
                }
            }

            // The loop does not stop early, but one product without a comment is enough to leave
            // the status unchanged.
            if (isAllComment) {
                list.get(0).put("status", OrderStatus.ORDER_COMPLETE);
                list.get(0).saveInBackground();
            }


        } else {
            CommonUtils.ignoreError(e);
        }

    }

}
