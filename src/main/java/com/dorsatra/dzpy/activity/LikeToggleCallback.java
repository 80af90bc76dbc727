package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

class LikeToggleCallback implements GetCallback<ParseObject> {
    final FeedDetailActivity activity;

    LikeToggleCallback(FeedDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Adapts the untyped callback. The casts assume Parse passes a ParseObject and a
     * ParseException.
     */
    @Override
    public void done(ParseObject o, ParseException throwable) {
        onLikeResult(o, throwable);
    }


    /**
     * A null result means the current user has no like row for this feed, so one is created.
     * Otherwise the existing row is deleted, which toggles the like. A failed lookup only
     * re-enables the icon. Needs a logged-in user.
     */
    public void onLikeResult(ParseObject parseObject, ParseException parseException) {
        if (parseException != null && parseException.getCode() != ParseException.OBJECT_NOT_FOUND) {
            activity.likeIcon.setEnabled(true);
            return;
        }
        if (parseObject == null) {
            ParseObject likeRelation = new ParseObject("PYFeedLike");
            likeRelation.put("user", ParseObject.createWithoutData("_User", ParseUser.getCurrentUser().getObjectId()));
            likeRelation.put("feed", FeedDetailActivity.feedItem);
            likeRelation.saveInBackground(new LikeSavedCallback(this));
        } else {
            parseObject.deleteInBackground(new LikeRemovedCallback(this));
        }
    }
}
