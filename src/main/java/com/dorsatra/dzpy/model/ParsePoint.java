/*
 * Records a points entry in the Parse class PYPoints: registerPoint builds a row with the
 * operation, text, point amount and signed-in user, then saves it in the background. The setters
 * and the factory are private, so registerPoint is the only way to write one.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("PYPoints")
public class ParsePoint extends ParseObject {

    public ParsePoint() {
    }

    /**
     * Returns at once; the save runs later with no callback.
     */
    public static void registerPoint(String operation, String content, int point) {
        ParsePoint item = ParsePoint.createItem();
        item.setOperation(operation);
        item.setContent(content);
        item.setPoint(point);
        item.setUser(ParseUser.getCurrentUser());
        item.saveInBackground();
    }

    private void setUser(ParseUser user) {
        put("user", user);
    }

    private void setPoint(int point) {
        put("point", point);
    }

    private void setContent(String content) {
        put("content", content);
    }

    private void setOperation(String operation) {
        put("operation", operation);
    }



    private static ParsePoint createItem() {
        return (ParsePoint) ParseObject.create("PYPoints");
    }


}
