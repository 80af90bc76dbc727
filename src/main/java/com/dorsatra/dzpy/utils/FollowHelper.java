package com.dorsatra.dzpy.utils;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.model.ParseTopic;
import com.dorsatra.dzpy.model.QuestionItem;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers for following users, topics and questions through Parse queries and cloud
 * functions.
 */
public class FollowHelper {

    /**
     * A null user or an empty nickname yields "匿名" when defaultNick is true, otherwise "".
     */
    public static String getNickname(ParseUser u, boolean defaultNick) {
        String nickname;
        if (u == null) {
            nickname = defaultNick ? "匿名" : "";
            return nickname;
        }

        nickname = u.getString("nickname");
        if (TextUtils.isEmpty(nickname)) {
            nickname = defaultNick ? "匿名" : "";
        }

        return nickname;
    }

    /**
     * Unlike getNickname, u must be non-null. An empty sex yields "男" when defaultNick is true,
     * otherwise "".
     */
    public static String getSex(ParseUser u, boolean defaultNick) {
        String sex = u.getString("sex");
        if (TextUtils.isEmpty(sex)) {
            sex = defaultNick ? "男" : "";
        }
        return sex;
    }


    public static void isFollowingUser(ParseUser user, FollowListener listener) {
        queryFollowUser(user, null, listener);
    }

    public static void queryFollowUser(ParseUser user, CircleItem circleItem, FollowListener listener) {
        // Looks for a PYFollow row with user set to the current user and follower set to the given
        // user. The first match goes to FollowQueryCallback.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("PYFollow");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("follower", user);
        query.getFirstInBackground(new FollowQueryCallback(listener));
    }

    public static void followUser(ParseUser user, CircleItem circleItem, ResultCallback<String> callback, Boolean isCancel) {
        // Queries the current follow state first, then hands it to CircleFollowListener along with
        // isCancel, the user and the circle.
        queryFollowUser(user, circleItem, new CircleFollowListener(isCancel, user, callback, circleItem));
    }

    public static void checkFollowUser(final ParseUser user, final CircleItem circleItem, final ResultCallback<String> callback) {

        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYFollow");
        // Matches on the current user alone. The target user and circle reach only the callback.
        query.whereEqualTo("user", ParseUser.getCurrentUser());

        query.getFirstInBackground(new CircleFollowQueryCallback(user, circleItem, callback));
    }

    static void incCircleFollowNumber(final ParseUser user, final CircleItem circleItem, final int cancel, final ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getObjectId());
        // cancel is sent as text, so 1 becomes "1". circleId is added only when a circle is given.
        params.put("followType", "" + cancel);
        if (circleItem != null)
            params.put("circleId", circleItem.getObjectId());
        ParseCloud.callFunctionInBackground("incCircleFollowNumber", params, new FunctionResultCallback(callback));

    }


    public static void isFollowingTopic(ParseTopic topic, FollowListener listener) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("PYFollowTopic");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("topic", topic);
        query.getFirstInBackground(new ObjectQueryCallback(listener));
    }

    public static void followTopic(ParseTopic topic, ResultCallback<String> callback) {
        // Creates a row on every call. followTopicWithFlag queries the current state before
        // acting.
        ParseObject item = ParseObject.create("PYFollowTopic");
        item.put("user", ParseUser.getCurrentUser());
        item.put("topic", topic);

        item.saveInBackground(new FollowCountCallback(item, callback));
    }

    public static void followTopicWithFlag(ParseTopic topic, ResultCallback<String> callback, Boolean isCancel) {
        isFollowingTopic(topic, new TopicFollowListener(isCancel, callback, topic));
    }

    public static void followQuestion(QuestionItem question, ResultCallback<String> callback) {
        ParseRelation<ParseObject> relation = question.getRelation("follower");
        // Adds the current user to the question's follower relation and saves the question.
        relation.add(ParseUser.getCurrentUser());
        question.saveInBackground(new SimpleSaveCallback(callback));
    }

    public static void isFollowingQuestion(QuestionItem question, FollowListener listener) {
        ParseRelation<ParseObject> relation = question.getRelation("follower");
        ParseUser user = ParseUser.getCurrentUser();
        // Checks membership by querying the relation for the current user's objectId, so a
        // logged-in user is required.
        relation.getQuery().whereEqualTo("objectId", user.getObjectId()).getFirstInBackground(new FollowQueryCallback(listener));
    }

    public static void followQuestionWithFlag(QuestionItem question, ResultCallback<String> callback, boolean isCancel) {
        isFollowingQuestion(question, new QuestionFollowListener(isCancel, question, callback));
    }
}
