/*
 * Fills the fixed slots of the follow picker from loaded PYUserNum rows. Each page is appended to
 * the activity's users list. Then every slot is either hidden, or bound to the user at the same
 * index, marked checked and given a toggle listener. Finally refreshCheckBoxes redraws the checks.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ParseUserNum;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.parse.ParseUser;

import java.util.List;

class SelectFollowSubscriber extends rx.Subscriber<List<ParseUserNum>> {
    final SelectFollowActivity activity;


    SelectFollowSubscriber(SelectFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        this.activity.loading = false;
    }

    @Override
    public void onError(Throwable throwable) {
        this.activity.loading = false;
    }

    @Override
    public void onNext(List<ParseUserNum> list) {
        this.activity.loading = false;
        this.activity.users.addAll(list);
        // The loop runs over the avatar slots and reads itemViews, nameViews and checked at the
        // same indexes. For example, 6 slots and 4 users hide slots 4 and 5.
        for (int i = 0; i < this.activity.checkState.avatarViews.size(); i++) {
            if (i > this.activity.users.size() - 1) {
                // INVISIBLE keeps the space of empty slots, so the layout does not shift.
                this.activity.checkState.itemViews.get(i).setVisibility(View.INVISIBLE);
            } else {
                this.activity.checkState.itemViews.get(i).setVisibility(View.VISIBLE);
                // Every shown slot is set checked again on each page, overriding earlier toggles.
                this.activity.checkState.checked[i] = true;
                ParseUser user = this.activity.users.get(i).getParseUser("user");
                // An empty avatar string falls back to the default avatar drawable.
                if (!TextUtils.isEmpty(user.getString("avatar"))) {
                    ImageUtils.displayStoredImage(user.getString("avatar"), this.activity.checkState.avatarViews.get(i), true);
                } else {
                    this.activity.checkState.avatarViews.get(i).setImageResource(R.drawable.select_avatar_default);
                }

                this.activity.checkState.nameViews.get(i).setText(FollowHelper.getNickname(this.activity.users.get(i).getParseUser("user"), true));
                this.activity.checkState.itemViews.get(i).setOnClickListener(new SelectFollowItemClickListener(this, i));
            }
        }

        this.activity.refreshCheckBoxes();
    }
}
