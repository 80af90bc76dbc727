/*
 * Offers a grid of suggested users to follow and saves the checked ones. The layout has four rows
 * of three slots. Their avatar, name, item and status views are collected in order into
 * CheckStateHolder lists, each holding 12 entries. Users load in one batch of 12 through an Rx
 * pipeline. `checked[i]` and `users.get(i)` refer to the same slot i. The reset button and the
 * cancel button are wired to listeners that receive this activity.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.FollowItem;
import com.dorsatra.dzpy.model.ParseUserNum;
import com.dorsatra.dzpy.utils.UiHelper;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class SelectFollowActivity extends BaseActivity {

	Dialog progressDialog;
	CheckStateHolder checkState;

	int page = 0;
	/**
	 * 12 matches the 4 rows times 3 slots collected in onCreate.
	 */
	int pageSize = 12;
	List<ParseUserNum> users = new ArrayList<ParseUserNum>();
	boolean loading;
	boolean saving;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_follow);

		View[] layouts = new View[] {
				findViewById(R.id.item_select_follow_1),
				findViewById(R.id.item_select_follow_2),
				findViewById(R.id.item_select_follow_3),
				findViewById(R.id.item_select_follow_4)
		};
		checkState = new CheckStateHolder(this);
		// Each row appends three entries to each list, so slot i sits in row i / 3 and column i %
		// 3. For example, slot 7 is row 2, column 1.
		for (View layout : layouts) {
			checkState.avatarViews.add((ImageView) layout.findViewById(R.id.avatar_view_1));
			checkState.avatarViews.add((ImageView) layout.findViewById(R.id.avatar_view_2));
			checkState.avatarViews.add((ImageView) layout.findViewById(R.id.avatar_view_3));

			checkState.nameViews.add((TextView) layout.findViewById(R.id.username_1));
			checkState.nameViews.add((TextView) layout.findViewById(R.id.username_2));
			checkState.nameViews.add((TextView) layout.findViewById(R.id.username_3));

			checkState.itemViews.add(layout.findViewById(R.id.item_2));
			checkState.itemViews.add(layout.findViewById(R.id.item_4));
			checkState.itemViews.add(layout.findViewById(R.id.item_6));

			checkState.statusViews.add((ImageView) layout.findViewById(R.id.status_view_1));
			checkState.statusViews.add((ImageView) layout.findViewById(R.id.status_view_2));
			checkState.statusViews.add((ImageView) layout.findViewById(R.id.status_view_3));
		}
		loadUsers();
		findViewById(R.id.button_reset).setOnClickListener(new SelectFollowRetryListener(this));
		findViewById(R.id.button_cancel).setOnClickListener(new SelectFollowCancelListener(this));
	}

	/**
	 * Only one save runs at a time. The checked users join the "follower" relation of the current
	 * user's PYFollow row (created when there is none), as FollowHelper keeps follows.
	 */
	final void saveFollows() {
		if (!saving) {
			saving = true;
			// The loading dialog is made on first save and reused after that.
			if (progressDialog == null) {
				progressDialog = UiHelper.getInstance().createLoadingDialog(this);
			}
			progressDialog.show();
			ParseQuery<FollowItem> query = ParseQuery.getQuery(FollowItem.class);
			query.whereEqualTo("user", ParseUser.getCurrentUser());
			query.getFirstInBackground(new GetCallback<FollowItem>() {
				@Override
				public void done(FollowItem followItem, ParseException e) {
					// OBJECT_NOT_FOUND only means the user has no row yet, so the code goes on and
					// creates one. Any other error goes to FollowSaveCallback and nothing is
					// saved.
					if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
						new FollowSaveCallback(SelectFollowActivity.this).done(e);
						return;
					}
					if (followItem == null) {
						followItem = new FollowItem();
						followItem.put("user", ParseUser.getCurrentUser());
					}
					// Only slots whose checked flag is set are added to the relation. Unchecked
					// users are left out.
					for (int i = 0; i < users.size(); i++) {
						if (checkState.checked[i]) {
							followItem.getRelation("follower").add(users.get(i).getParseUser("user"));
						}
					}
					followItem.saveInBackground(new FollowSaveCallback(SelectFollowActivity.this));
				}
			});
		}
	}

	private void loadUsers() {
		if (!loading) {
			loading = true;
			// The source's list is flattened and regrouped into batches of pageSize (12). Work
			// runs on the io scheduler and results are delivered on the main thread.
			rx.Observable.create(new SelectFollowSource(this))
					.flatMap(new ListToObservable(this))
					.map(new IdentityMapper(this))
					.buffer(pageSize)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new SelectFollowSubscriber(this));
		}
	}

	/**
	 * Sets each slot's status icon from its checked flag. users.size() must not exceed the 12
	 * status views, or get(i) fails.
	 */
	final void refreshCheckBoxes() {
		if (!users.isEmpty()) {
			for (int i = 0; i < users.size(); i++) {
				checkState.statusViews.get(i).setImageResource(checkState.checked[i] ? R.drawable.selection_sure : R.drawable.selection_default);
			}
		}
	}
}
