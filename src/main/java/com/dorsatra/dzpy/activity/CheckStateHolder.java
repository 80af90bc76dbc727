package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The 12 grid slots of SelectFollowActivity (4 rows of 3): slot i's views sit at index i of each
 * list, and checked[i] says whether slot i's user will be followed.
 */
class CheckStateHolder {
    final SelectFollowActivity activity;
    final List<ImageView> avatarViews = new ArrayList<ImageView>();
    final List<TextView> nameViews = new ArrayList<TextView>();
    final List<View> itemViews = new ArrayList<View>();
    final List<ImageView> statusViews = new ArrayList<ImageView>();
    final boolean[] checked;

    CheckStateHolder(SelectFollowActivity activity) {
        this.activity = activity;
        checked = new boolean[activity.pageSize];
    }
}
