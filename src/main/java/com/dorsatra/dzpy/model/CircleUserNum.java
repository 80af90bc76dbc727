/*
 * A Parse "PYCircleUserNum" subclass whose only member is a follow flag held in a Java field, so
 * the flag is never saved to Parse.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("PYCircleUserNum")
public class CircleUserNum extends ParseObject {
    private boolean isFollow;
    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

}
