/*
 * Models notifications stored in the Parse class PYNewMessage, each with a sender, recipient,
 * text, read flag, type, and an optional related id and URL. Static query builders turn a UI
 * category into an OR of type filters. The two register methods create, fill and save a new unread
 * message in the background. New messages can only be filled through those methods because the
 * field setters are private; setRead is the one public writer, for marking an existing message
 * read.
 */
package com.dorsatra.dzpy.model;

import android.text.TextUtils;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

@ParseClassName("PYNewMessage")
public class ParseMessage extends ParseObject {

    /**
     * Combines four equality filters on type with ParseQuery.or, so a row matches if its type is
     * system, couponGet, couponUse or VIPCard. Every subquery targets the same class, which the or
     * call expects.
     */
    public static ParseQuery<ParseMessage> getSystemQuery() {
        ParseQuery<ParseMessage> systemQuery = getQuery();
        systemQuery.whereEqualTo("type", "system");

        ParseQuery<ParseMessage> couponGetQuery = getQuery();
        couponGetQuery.whereEqualTo("type", "couponGet");

        ParseQuery<ParseMessage> couponUseQuery = getQuery();
        couponUseQuery.whereEqualTo("type", "couponUse");


        ParseQuery<ParseMessage> vipCardQuery = getQuery();
        vipCardQuery.whereEqualTo("type", "VIPCard");

        List<ParseQuery<ParseMessage>> queries = new ArrayList<>();
        queries.add(systemQuery);
        queries.add(couponGetQuery);
        queries.add(couponUseQuery);
        queries.add(vipCardQuery);

        return ParseQuery.or(queries);
    }

    /**
     * Matches rows whose type is feedLike or drugCommentLike.
     */
    public static ParseQuery<ParseMessage> getLikeQuery() {
        ParseQuery<ParseMessage> feedLikeQuery = getQuery();
        feedLikeQuery.whereEqualTo("type", "feedLike");

        ParseQuery<ParseMessage> drugCommentLikeQuery = getQuery();
        drugCommentLikeQuery.whereEqualTo("type", "drugCommentLike");

        List<ParseQuery<ParseMessage>> queries = new ArrayList<>();
        queries.add(feedLikeQuery);
        queries.add(drugCommentLikeQuery);
        return ParseQuery.or(queries);
    }

    /**
     * Matches rows whose type is drugComment, feedComment or questionAnswer; this is the set
     * getQuery(String) returns for "comments".
     */
    public static ParseQuery<ParseMessage> getNewQuery() {
        ParseQuery<ParseMessage> drugCommentQuery = getQuery();
        drugCommentQuery.whereEqualTo("type", "drugComment");

        ParseQuery<ParseMessage> feedCommentQuery = getQuery();
        feedCommentQuery.whereEqualTo("type", "feedComment");

        ParseQuery<ParseMessage> questionAnswerQuery = getQuery();
        questionAnswerQuery.whereEqualTo("type", "questionAnswer");


        List<ParseQuery<ParseMessage>> queries = new ArrayList<>();
        queries.add(drugCommentQuery);
        queries.add(feedCommentQuery);
        queries.add(questionAnswerQuery);
        return ParseQuery.or(queries);
    }


    public static ParseQuery<ParseMessage> getFollowQuery() {
        ParseQuery<ParseMessage> query = getQuery();
        query.whereEqualTo("type", "follow");
        return query;
    }

    public static ParseQuery<ParseMessage> getAnswerQuery() {
        ParseQuery<ParseMessage> query = getQuery();
        query.whereEqualTo("type", "answerAdopt");
        return query;
    }

    /**
     * Unfiltered query over all PYNewMessage rows and the base that every other builder starts
     * from.
     */
    public static ParseQuery<ParseMessage> getQuery() {
        return new ParseQuery<>("PYNewMessage");
    }

    /**
     * Maps a category key to its builder, e.g. "likes" gives the feedLike or drugCommentLike
     * query, and an unknown key gives the unfiltered query. The key must not be null, because a
     * switch on a null String throws NullPointerException.
     */
    public static ParseQuery<ParseMessage> getQuery(String type) {
        ParseQuery<ParseMessage> query;
        switch (type) {
            case "likes":
                query = getLikeQuery();
                break;
            case "comments":
                query = getNewQuery();
                break;
            case "follow":
                query = getFollowQuery();
                break;
            case "system":
                query = getSystemQuery();
                break;
            case "answerAdopt"://为问答系统消息
                query = getAnswerQuery();
                break;
            default:
                query = getQuery();
                break;
        }

        return query;
    }

    /**
     * Sends from the signed-in user. relatedId and url are left unset when null or empty, since
     * TextUtils.isEmpty covers both. saveInBackground is called without a callback, so this method
     * returns before the save finishes and reports no failure.
     */
    public static void registerMessage(ParseUser toUser, String content, String relatedId, String type, String url) {
        ParseMessage message = ParseMessage.createItem();
        message.setFromUser(ParseUser.getCurrentUser());
        message.setToUser(toUser);
        message.setContent(content);
        message.setIsRead(false);

        if (!TextUtils.isEmpty(relatedId)) {
            message.setRelatedId(relatedId);
        }
        if (!TextUtils.isEmpty(url)) {
            message.setUrl(url);
        }

        message.setType(type);
        message.saveInBackground();
    }

    /**
     * Same steps as registerMessage, except that the sender is a pointer to a fixed _User objectId
     * built by createWithoutData instead of the signed-in user.
     */
    public static void registerSystemMessage(ParseUser toUser, String content, String relatedId, String type, String url) {
        ParseMessage message = ParseMessage.createItem();
        ParseUser fromUser = (ParseUser) ParseUser.createWithoutData("_User", "mOtgYXAYCY");

        message.setFromUser(fromUser);
        message.setToUser(toUser);
        message.setContent(content);
        message.setIsRead(false);

        if (!TextUtils.isEmpty(relatedId)) {
            message.setRelatedId(relatedId);
        }
        if (!TextUtils.isEmpty(url)) {
            message.setUrl(url);
        }
        message.setType(type);
        message.saveInBackground();
    }

    private void setUrl(String url) {
        put("url", url);
    }

    private void setType(String type) {
        put("type", type);
    }


    private void setRelatedId(String relatedId) {
        put("relatedId", relatedId);
    }

    /**
     * Writes the same isRead key as the public setRead.
     */
    private void setIsRead(boolean isRead) {
        put("isRead", isRead);
    }

    private void setContent(String content) {
        put("content", content);
    }

    private void setToUser(ParseUser toUser) {
        put("toUser", toUser);
    }


    private void setFromUser(ParseUser fromUser) {
        put("fromUser", fromUser);
    }

    private static ParseMessage createItem() {
        return (ParseMessage) ParseObject.create("PYNewMessage");
    }

    public boolean isRead() {
        return getBoolean("isRead");
    }

    public String getContent() {
        return getString("content");
    }

    public ParseUser getFromUser() {
        // Casts the fromUser pointer to ParseUser; returns null when the key is absent.
        return (ParseUser) getParseObject("fromUser");
    }

    public void setRead(boolean isRead) {
        put("isRead", isRead);
    }


}
