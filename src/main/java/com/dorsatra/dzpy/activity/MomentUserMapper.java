/*
 * Turns each found user into a UserEntity for the moment search: the count of PYFollow rows whose
 * follower is that user, and, when someone is signed in, whether a row pairs the signed-in user as
 * "user" with this user as "follower".
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.UserEntity;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

class MomentUserMapper implements Func1<ParseUser, UserEntity> {
    final SearchMomentActivity activity;

    MomentUserMapper(SearchMomentActivity a) {
        activity = a;
    }

    @Override
    public UserEntity call(ParseUser user) {
        UserEntity u = new UserEntity();
        u.setUser(user);
        // count() waits for the server, so each user costs one or two blocking round trips on the
        // calling thread.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("PYFollow");
        query.whereEqualTo("follower", user);
        try {
            u.setFansCount(query.count());
        } catch (ParseException e) {
            // Exceptions.propagate throws the failure wrapped as a RuntimeException, so the stream
            // ends with onError rather than emitting a half-filled entity.
            Exceptions.propagate(e);
        }
        // 是否被(当前登陆用户)关注
        if (ParseUser.getCurrentUser() != null) {
            ParseQuery<ParseObject> followQuery = ParseQuery.getQuery("PYFollow");
            followQuery.include("user");
            followQuery.whereEqualTo("user", ParseUser.getCurrentUser());
            followQuery.whereEqualTo("follower", user);
            try {
                int count = followQuery.count();
                // Follow stays false when nobody is signed in or no row matches.
                if (count > 0) {
                    u.setFollow(true);
                }
            } catch (ParseException e) {
                Exceptions.propagate(e);
            }
        }
        return u;
    }
}
