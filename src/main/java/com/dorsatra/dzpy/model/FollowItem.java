package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * A PYFollow row: "user" follows "follower". fansCount and follow are plain Java fields that are
 * never saved; callers fill them after a query.
 */
@ParseClassName("PYFollow")
public class FollowItem extends ParseObject {
    private int fansCount;
    private boolean follow;

    public ParseUser getUser() {
        return getParseUser("user");
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
