/*
 * Builds a UserEntity for one user with synchronous PYFollow count queries. The fan count is the
 * number of rows whose follower is this user. The follow flag is set when a row links the current
 * user as "user" to this user as "follower", and it is checked only when someone is logged in.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.UserEntity;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

class UserEntityMapper implements rx.functions.Func1<ParseUser, UserEntity> {
    final SearchMoreManActivity activity;

    UserEntityMapper(SearchMoreManActivity activity) {
        this.activity = activity;
    }

    @Override
    public UserEntity call(ParseUser user) {
        UserEntity entity = new UserEntity();
        entity.setUser(user);
        ParseQuery query = new ParseQuery("PYFollow");
        query.whereEqualTo("follower", user);
        try {
            entity.setFansCount(query.count());
        } catch (ParseException ex) {
            // propagate rethrows the ParseException as an unchecked exception, ending the mapping
            // with an error.
            rx.exceptions.Exceptions.propagate(ex);
        }
        if (ParseUser.getCurrentUser() != null) {
            ParseQuery followQuery = new ParseQuery("PYFollow");
            followQuery.include("user");
            followQuery.whereEqualTo("user", ParseUser.getCurrentUser());
            followQuery.whereEqualTo("follower", user);
            try {
                if (followQuery.count() > 0) {
                    entity.setFollow(true);
                }
            } catch (ParseException ex) {
                rx.exceptions.Exceptions.propagate(ex);
            }
        }
        return entity;
    }
}
