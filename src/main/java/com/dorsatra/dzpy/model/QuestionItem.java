/*
 * Maps the Parse class "PYQuestion". Content, images, user, location, drug and ill pointers, coin
 * and the top flag are stored fields. Like state, like count and comment count live only in Java
 * fields of this instance. setLikeObject keeps isLike in step with whether a like object is held.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

@ParseClassName("PYQuestion")
public class QuestionItem extends ParseObject{
	/**
	 * These four fields are never put into the ParseObject, so saving does not send them and each
	 * new instance starts with false, 0, 0 and null.
	 */
	private boolean isLike;
	private int commentNum;
	private int likeNum;
    private ParseObject likeObject;

    public boolean isLike() {
		return isLike;
	}

	public void setLike(boolean like) {
		isLike = like;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getContent() {
		return getString("content");
	}

	public void setContent(String c) {
		put("content", c);
	}

	public List<String> getImages() {
		return getList("images");
	}

	public void setImages(List<String> images) {
		put("images", images);
	}

	public void setUser(ParseUser user) {
		put("user", user);
	}

	public ParseUser getUser() {
		return getParseUser("user");
	}

	public void setLikeNum(int n) {
		likeNum = n;
	}

    public int getLikeNum() {
		return likeNum;
	}
	
	public void setLikeObject(ParseObject object) {
		likeObject = object;
		// isLike is derived here, so setting the like object to null also clears the like flag.
		if( likeObject == null )
			this.isLike = false;
		else 
			this.isLike = true;
	}

	public ParseObject getLikeObject() {
		return likeObject;
	}
	
	/**
	 * Changes only the local count; nothing is written to the server.
	 */
	public void addLikeNum() {
		likeNum++;
	}
	
	public void reduceLikeNum() {
		likeNum--;
	}

	public static QuestionItem createItem() {
		return (QuestionItem) create("PYQuestion");
	}

	public void setLocation(String location) {
		put("location", location);
	}

	public void getLocation() {
		getString("location");
	}

	/**
	 * Stores as "drug" whatever DrugItem.createItem returns for the given id.
	 */
	public void setDrug(String drugId) {
		put("drug", DrugItem.createItem(drugId));
	}

	public void setIll(ParseObject ill) {
		put("ill", ill);
	}

	public void setCoin(int coin) {
		put("coin", coin);
	}

	public static ParseQuery<QuestionItem> getQuery() {
		return new ParseQuery<>("PYQuestion");
	}

    public void setTop(boolean isTop) {
        put("isTop", isTop);
    }

	public boolean isTop() {
		return getBoolean("isTop");
	}

    public static QuestionItem createItem(String id) {
        return (QuestionItem) QuestionItem.createWithoutData("PYQuestion", id);
    }

    public DrugItem getDrug() {
        return (DrugItem) getParseObject("drug");
    }

    public ParseObject getIll() {
       return getParseObject("ill");
    }
}
