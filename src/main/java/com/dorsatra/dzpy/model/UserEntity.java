package com.dorsatra.dzpy.model;

import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A user row of the fans / follow / search lists: the user, their number of fans, and whether
 * the current user follows them.
 */
public class UserEntity {
    private ParseUser user;
    private int fansCount;
    private boolean follow;

    public ParseUser getUser() {
        return user;
    }

    public void setUser(ParseUser user) {
        this.user = user;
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

    /**
     * One entry per PYFollow row, for the row's followed user, with the fans count and follow
     * state the caller filled in on the row.
     */
    public static List<UserEntity> convert(List<FollowItem> items) {
        List<UserEntity> entities = new ArrayList<UserEntity>();
        if (items == null) {
            return entities;
        }
        for (FollowItem item : items) {
            UserEntity entity = new UserEntity();
            entity.setUser(item.getUser());
            entity.setFansCount(item.getFansCount());
            entity.setFollow(item.isFollow());
            entities.add(entity);
        }
        return entities;
    }
}
