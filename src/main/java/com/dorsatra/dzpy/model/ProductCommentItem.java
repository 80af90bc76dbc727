/*
 * Maps the Parse class "OPProductComment" to typed accessors for a comment's image list, author
 * user, text content, integer score and a pointer to its product. Each accessor reads or writes
 * its field by key on the underlying ParseObject.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

@ParseClassName("OPProductComment")
public class ProductCommentItem extends ParseObject {

    /**
     * The cast holds only when this subclass is registered with Parse for "OPProductComment". The
     * new object stays unsaved until a save call.
     */
    public static ProductCommentItem createItem() {
        return (ProductCommentItem) ParseObject.create("OPProductComment");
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

    public String getContent() {
        return getString("content");
    }

    public void setContent(String c) {
        put("content", c);
    }

    public void setScore(int score) {
        put("score", score);
    }

    public int getScore() {
        return getInt("score");
    }

    public ProductItem getProduct() {
        return (ProductItem) getParseObject("product");
    }

    public void setProduct(ProductItem item) {
        put("product", item);
    }
}
