package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A sub-part in BodyPartActivity's left list: it becomes the highlighted row, its name the
 * header, and its symptoms are loaded into the right list.
 */
class BodyItemClickListener implements AdapterView.OnItemClickListener {
    final BodyPartActivity activity;

    BodyItemClickListener(BodyPartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.checkedPosition = -1;
        activity.leftAdapter.notifyDataSetChanged();
        activity.nameText.setText(activity.nextBodies.get(position).getName());
        activity.loadBody(activity.nextBodies.get(position).getId());
    }
}
