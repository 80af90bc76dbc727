package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseUserNum;

class IdentityMapper implements e.c.d_2<ParseUserNum, ParseUserNum> {
    final SelectFollowActivity activity;

    IdentityMapper(SelectFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public ParseUserNum a(ParseUserNum userNum) {
        // Returns the item unchanged, as a pass-through mapping step.
        return userNum;
    }
}
