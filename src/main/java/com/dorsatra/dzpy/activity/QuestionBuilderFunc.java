/*
 * Rx mapping step that builds and saves the question from the string list and the ask screen's
 * choices. These are content, location from drugName, reward from categoryId, drug, pin flag from
 * isAnonymous, and an optional disease looked up by illId. find and save block until the server
 * answers.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.QuestionItem;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

class QuestionBuilderFunc implements rx.functions.Func1<List<String>, QuestionItem> {
    final AskCommitActivity activity;

    QuestionBuilderFunc(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public QuestionItem call(List<String> t) {
        final QuestionItem item = QuestionItem.createItem();
        // A null or empty list leaves the question without images.
        if (t != null && t.size() > 0) {
            //拼接图片url到question上去
            item.setImages(t);
        }
        item.setUser(ParseUser.getCurrentUser());
        item.setContent(activity.contentEdit.getEditableText().toString());
        if (!TextUtils.isEmpty(activity.drugName)) item.setLocation(activity.drugName);
        item.setCoin(activity.categoryId);
        if (!TextUtils.isEmpty(activity.drugId)) item.setDrug(activity.drugId);
        item.setTop(activity.isAnonymous);
        // valueId 0 means no disease was chosen, as set by IllResetClickListener.
        if (activity.valueId != 0) {
            ParseQuery illQuery = new ParseQuery("PYIlls");
            illQuery.whereEqualTo("illId", activity.valueId);
            try {
                List list = illQuery.find();
                // Only the first matching PYIlls row is used; no match leaves ill unset.
                if (list != null && list.size() > 0) {
                    item.setIll((ParseObject) list.get(0));
                }
            } catch (ParseException ex) {
                // propagate rethrows the Parse error as unchecked, which ends this call before the
                // save.
                rx.exceptions.Exceptions.propagate(ex);
            }
        }
        try {
            // The item is returned downstream only after this blocking save succeeds.
            item.save();
        } catch (ParseException ex) {
            rx.exceptions.Exceptions.propagate(ex);
        }
        return item;
    }
}
