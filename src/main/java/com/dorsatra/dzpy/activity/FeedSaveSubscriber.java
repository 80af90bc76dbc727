/*
 * Receives the saved feed item. onNext starts the background counter updates through
 * UserNumFetchCallback, onCompleted closes the dialog and finishes PostsActivity with a result,
 * and onError only closes the dialog and shows a failure toast, so the post screen stays open.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FeedItem;
import com.parse.ParseQuery;
import com.parse.ParseUser;

class FeedSaveSubscriber extends rx.Subscriber<FeedItem> {
    final PostsActivity activity;

    FeedSaveSubscriber(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        activity.showToast("发布成功!");
        // FeedFragment reloads its first page on result 200 to its request 200.
        activity.setResult(200);
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        activity.showToast("发布失败!");
    }

    @Override
    public void onNext(FeedItem pobj) {
        // The counter query runs in the background, so the activity may finish before it
        // completes.
        if (pobj != null) {
            ParseQuery query = new ParseQuery("PYUserNum");
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            query.getFirstInBackground(new UserNumFetchCallback(FeedSaveSubscriber.this));
        }
    }
}
