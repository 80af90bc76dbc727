/*
 * Click handler bound to one member row. It forwards its captured ParseObject to the manager
 * activity's deleteMember through the adapter, so the row's current position plays no part.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.ParseObject;

class ChainMemberDeleteListener implements View.OnClickListener {

    final ParseObject object;
    final ChainMemberAdapter adapter;

    ChainMemberDeleteListener(ChainMemberAdapter adapter, ParseObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override
    public void onClick(View v) {
        adapter.manager.deleteMember(object);
    }
}
