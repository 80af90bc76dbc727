/*
 * Wraps a Parse "PYDrugComment" review, with score and counter accessors by key plus background
 * network flows for replies and likes. setReply saves a PYDrugCommentReply, and only once that
 * save succeeds does it message the comment's author and raise replyCount. like first queries
 * PYDrugCommentLike for an existing row for the current user, and creates one only if none exists;
 * cancelLike deletes the row it finds. The liked flag is kept only in memory and is not updated by
 * these flows.
 */
package com.dorsatra.dzpy.model;

import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

@ParseClassName("PYDrugComment")
public class DrugComment extends ParseObject {
    public float getTotalScore(){
        Number number = getNumber("totalScore");
        // Returns 0 when totalScore is unset, so an unrated comment reads 0.
        return number == null ? 0 : number.floatValue();
    }
    public int getLikes(){
        Number number = getNumber("likeCount");
        return number == null ? 0 : number.intValue();
    }
    /**
     * This is separate from the likeCount key and is never sent to Parse.
     */
    private boolean liked;
    public boolean isLiked() {
        return liked;
    }
    public void setLiked(boolean isLiked) {
        this.liked = isLiked;
    }
    public void setLikes(int like){
        put("likeCount",like);
    }
    public String getContent(){
        return getString("content");
    }
    public boolean isAnonymous(){
        return getBoolean("anonymous");
    }
    public String getName(){
        ParseUser u = getParseUser("user");
        // Returns "" when no user is linked, whereas getAvatar returns null in the same case, so
        // callers must handle both forms.
        return u == null?"":u.getString("nickname");
    }
    public String getAvatar(){
        ParseUser u = getParseUser("user");
        return u == null ? null : u.getString("avatar");
    }
    public int getReplayCount(){
        Number number = getNumber("replyCount");
        return number == null ? 0 : number.intValue();
    }
    public String getUserId(){
        ParseUser u = getParseUser("user");
        return u == null?"":u.getObjectId();
    }
    public ParseUser getUser(){
        ParseUser parseUser = getParseUser("user");
        if(parseUser != null){
            return parseUser;
        }
        return null;
    }
    public void setContent(String content){
        put("content",content);
    }
    public void setUseScore(int score){
        put("useScore",score);
    }
    public void setPackageScore(int score){
        put("packageScore",score);
    }
    public void setBuyScore(int score){
        put("buyScore",score);
    }
    public void setPriceScore(int score){
        put("priceScore",score);
    }
    public void setSideEffect(int score){
        put("sideEffectScore",score);
    }
    public void setAnonymous(boolean b){
        put("anonymous",b);
    }
    /**
     * totalScore is written as a float, while the other score setters write ints.
     */
    public void setTotalScore(float score){
        put("totalScore",score);
    }
    public void setCureScore(int score){
        put("cureScore",score);
    }
    /**
     * Does nothing when the comment has no author, because toUser needs a user. content is final
     * so the save callback can read it.
     */
    public void setReply(final String content){
        if(getUser()!=null){
            ParseObject r = new ParseObject("PYDrugCommentReply");
            r.put("content",content);
            r.put("fromUser", ParseUser.getCurrentUser());
            r.put("toUser",getUser());
            r.put("comment",this);
            r.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    // If the reply save fails, no message is sent and replyCount is left
                    // unchanged.
                    if(e== null){

                        ParseMessage.registerMessage(getUser(),content,getObjectId(),"drugComment","");
                        // increment adds 1 to replyCount as a counter operation, for example 3
                        // becomes 4, and the following save sends it to Parse.
                        increment("replyCount");
                        saveInBackground();
                    }
                }
            });
        }

    }
    public void like(){
        // A like row is matched by a comment pointer built from this object's id together with the
        // current user.
        ParseQuery<ParseObject> query = new ParseQuery<>("PYDrugCommentLike");
        query.whereEqualTo("comment",DrugComment.createItem(getObjectId()));
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                // Parse reports "no match" as an OBJECT_NOT_FOUND error with a null object, so only
                // that case means not yet liked.
                if(parseObject == null && (e == null || e.getCode() == ParseException.OBJECT_NOT_FOUND)) {
                    // The new row pairs the current user with the comment pointer. The message is
                    // registered right away rather than after the save completes.
                    ParseObject likes = new ParseObject("PYDrugCommentLike");
                    likes.put("user",ParseUser.getCurrentUser());
                    likes.put("comment", DrugComment.createItem(getObjectId()));
                    likes.saveInBackground();
                    ParseMessage.registerMessage(getUser(),"赞了您的药品评论",getObjectId(),"drugCommentLike","");
                }
            }
        });

    }
    /**
     * This is package-private; like and cancelLike use it to turn this object's id into a pointer.
     */
    static DrugComment createItem(String objectId){
        return (DrugComment)ParseObject.createWithoutData("PYDrugComment",objectId);
    }
    public void cancelLike(){
        ParseQuery<ParseObject> query = new ParseQuery<>("PYDrugCommentLike");
        query.whereEqualTo("comment",createItem(getObjectId()));
        query.whereEqualTo("user",ParseUser.getCurrentUser());
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                // When no like row is found, or the query fails, nothing is deleted.
                if(parseObject!=null ){
                    parseObject.deleteInBackground();

                }

            }
        });
    }
    public void setReplyCount(int replyCount){
        put("replyCount",replyCount);
    }
    public void setHighQuality(boolean b){
        put("isHighQuality",b);
    }


    public static ParseQuery<DrugComment> getQuery(){
        return new ParseQuery<>("PYDrugComment");
    }
}
