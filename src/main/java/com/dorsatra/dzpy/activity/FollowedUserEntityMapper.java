package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.UserEntity;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Every user is marked as followed without a query. Each user costs one blocking count query, so
 * this must run off the main thread.
 */
class FollowedUserEntityMapper implements rx.functions.Func1<List<ParseUser>, List<UserEntity>> {
    final FansAndFollowActivity activity;

    FollowedUserEntityMapper(FansAndFollowActivity activity) {
        super();
        this.activity = activity;
    }

    // Wraps each user as a followed entity with its fan count
    @Override
    public List<UserEntity> call(List<ParseUser> users) {
        ArrayList<UserEntity> entities = new ArrayList<>();
        for(ParseUser user: users) {
            UserEntity entity = new UserEntity();
            entity.setUser(user);
            entity.setFollow(true);
            // Fans are counted from PYFollow rows whose follower relation holds this user, as the
            // other user mappers do.
            ParseQuery query = new ParseQuery("PYFollow");
            query.whereEqualTo("follower", user);
            try {
                entity.setFansCount(query.count());
            }
            catch(ParseException ex) {
                rx.exceptions.Exceptions.propagate(ex);
            }
            entities.add(entity);
        }
        return entities;
    }
}
