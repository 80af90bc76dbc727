/*
 * Assembles and saves a feed item from an image list and a topic list, adding content, location,
 * circle, drug and ill fields read from PostsActivity. Its lookup and save are blocking calls, so
 * the thread running the stream waits on them, and the saved item is what FeedSaveSubscriber then
 * receives in onNext.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.model.FeedItem;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

class FeedBuilder implements rx.functions.Func2<List<String>, List<String>, FeedItem> {
    private final PostsActivity activity;

    FeedBuilder(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public FeedItem call(List<String> images, List<String> topics) {
        FeedItem item = FeedItem.createItem();
        // A null or empty list leaves that field unset.
        if (images != null && images.size() > 0)
            item.setImages(images);
        if (topics != null && topics.size() > 0) {
            item.setTopics(topics);
        }
        item.setUser(ParseUser.getCurrentUser());
        item.setContent(activity.contentEdit.getEditableText().toString());
        if (!TextUtils.isEmpty(activity.pendingTag)) {
            item.setLocation(activity.pendingTag);
        }
        if (!TextUtils.isEmpty(activity.circleId)) {
            item.setCircle(CircleItem.createItem(activity.circleId));
        }
        if (!TextUtils.isEmpty(activity.drugId)) {
            item.setDrug(activity.drugId);
        }
        // A valueId of 0 means no ill was picked. Otherwise the first PYIlls row whose illId
        // equals it is attached, and no match leaves the field unset.
        if (activity.valueId != 0) {

            ParseQuery query = new ParseQuery("PYIlls");
            query.whereEqualTo("illId", activity.valueId);
            List<ParseObject> results = null;
            try {
                results = query.find();
                if (results != null && results.size() > 0) {
                    item.setIll(results.get(0));
                }
            } catch (ParseException e) {
                // propagate throws, so a failed lookup or save stops the build and reaches the
                // subscriber's onError instead of returning the item.
                rx.exceptions.Exceptions.propagate(e);
            }
        }
        try {
            item.save();
        } catch (ParseException e) {
            rx.exceptions.Exceptions.propagate(e);
        }
        return item;
    }
}
