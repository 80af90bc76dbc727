/*
 * Maps the Parse class PYFeed to a typed post, reading and writing keys such as content, images,
 * user, location, circle, topics, drug and ill through ParseObject get and put calls. Static
 * helpers build a new instance, a pointer to an existing one by objectId, or a query over the
 * class. The comment and share counters fall back to 0 when absent. The like flag lives only in a
 * Java field, not in the Parse keys.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

@ParseClassName("PYFeed")
public class FeedItem extends ParseObject implements Cloneable{
    private int commentNum;
    private ParseObject likeObject;
    private boolean isLike;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getCommentNum(){
        // A missing or null commentNum reads as 0 instead of failing on unboxing.
        Number number = getNumber("commentNum");
        return number == null ? 0 : number.intValue();
    }

    public String getContent(){
        return getString("content");
    }

    public void setContent(String content){
        put("content", content);
    }

    public void setImages(List<String> imgs){
        put("images", imgs);
    }

    public List<String> getImages(){
        return getList("images");
    }

    public void setUser(ParseUser user){
        put("user", user);
    }

    public ParseUser getUser(){
        return getParseUser("user");
    }

    public void setLocation(String location){
        put("location", location);
    }

    public String getLocation(){
        return getString("location");
    }

    public void setCircle(CircleItem item){
        put("circle", item);
    }

    public int getLikeNum() {
        return getInt("likeNum");
    }

    public void setTopics(List<String> topics){
        put("topics", topics);
    }

    /**
     * Returns the linked circle's name, or an empty string when no circle pointer is set;
     * setCircle takes a whole CircleItem, but this getter gives back only its name.
     */
    public String getCircle() {
        return getParseObject("circle") == null ? "" : getParseObject("circle").getString("name");
    }

    public static FeedItem createItem(){
        // The cast succeeds only when FeedItem is registered with Parse as the subclass for
        // PYFeed.
        return (FeedItem) ParseObject.create("PYFeed");
    }

    public int getShareNum() {
        Number number = getNumber("shareNum");
        return number == null ? 0 : number.intValue();
    }

    /**
     * Stores a pointer object built from the id by DrugItem.createItem, not the raw id string.
     */
    public void setDrug(String drugId){
        put("drug", DrugItem.createItem(drugId));
    }

    public void setIll(ParseObject illItem){
        put("ill", illItem);
    }

    public static ParseQuery<FeedItem> getQuery(){
        return new ParseQuery<>("PYFeed");
    }

    public static FeedItem createItem(String objectId){
        return (FeedItem) ParseObject.createWithoutData("PYFeed", objectId);
    }
}
