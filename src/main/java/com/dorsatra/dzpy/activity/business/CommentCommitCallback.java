/*
 * Rx subscriber for comment submission. Each non-null emitted item triggers a background query for
 * its order, with the order's products included, and OrderCompleteCheckCallback handles the
 * result. Completion hides the dialog, shows a success toast and finishes the screen; an error
 * hides the dialog and goes to CommonUtils.ignoreError.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.ProductCommentItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.ParseQuery;

class CommentCommitCallback extends rx.Subscriber<ProductCommentItem> {
    final CommentCommitActivity activity;

    CommentCommitCallback(CommentCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        activity.showToast("发布成功!");
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        CommonUtils.ignoreError(e);
    }

    @Override
    public void onNext(ProductCommentItem orderProductCommentItem) {
        if (orderProductCommentItem != null) {
            ParseQuery query = new ParseQuery<>("OPOrder");
            query.include("orderProducts");
            // The order id comes from the static CommentCommitActivity.product, not from the
            // emitted item.
            query.whereEqualTo("objectId",
                    CommentCommitActivity.product.getOrderItem().getObjectId());
            query.findInBackground(new OrderCompleteCheckCallback(this));
        }
    }
}
