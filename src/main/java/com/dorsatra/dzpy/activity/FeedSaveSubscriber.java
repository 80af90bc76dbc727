package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FeedItem;
import com.parse.ParseQuery;
import com.parse.ParseUser;

class FeedSaveSubscriber extends e.k<FeedItem> {
    final PostsActivity activity;

    FeedSaveSubscriber(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        activity.showToast("发布成功!");
        activity.finish();
    }

    @Override
    public void a(Throwable e) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }

    @Override
    public void a(FeedItem pobj) {
        if (pobj != null) {
            ParseQuery query = new ParseQuery("PYUserNum");
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            query.getFirstInBackground(new UserNumFetchCallback(FeedSaveSubscriber.this));
        }
    }
}
