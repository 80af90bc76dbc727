/*
 * Rx mapping function that returns each ParseUserNum it receives unchanged, so a map step using it
 * passes items through as they are.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseUserNum;

class IdentityMapper implements rx.functions.Func1<ParseUserNum, ParseUserNum> {
    final SelectFollowActivity activity;

    IdentityMapper(SelectFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public ParseUserNum call(ParseUserNum userNum) {
        return userNum;
    }
}
