/*
 * Applies a page of pharmacy results to the filter popup. It always clears the refresh state and
 * the loading flag. On success it rebuilds or extends popupAdapter and advances pharmacyPage; any
 * error only shows a toast.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class PharmacyQueryCallback implements FindCallback<PharmacyItem> {
	
	final ChainMemberManagerActivity activity;
	
	PharmacyQueryCallback(ChainMemberManagerActivity activity){
		this.activity = activity;
	}

	@Override
	public void done(List<PharmacyItem> object, ParseException e) {
		onPharmacyResult(object, e);
	}

	public void onPharmacyResult(List<PharmacyItem> results, ParseException e) {
		activity.popupList.setRefreshing(false);
        activity.loading = false;
        if (e == null) {
        	// A non-empty first page also triggers loadMembers, so a pharmacy refresh reloads the
        	// member list too.
        	if (activity.pharmacyPage == 0 && !results.isEmpty())
        		activity.loadMembers();
        	if (activity.pharmacyPage == 0) {
        		activity.popupAdapter.clear();
        		// The null entry becomes the "all" row that PharmacyFilterAdapter draws first;
        		// with 10 results, the adapter holds 11 items.
        		activity.popupAdapter.add(null);
        	}
            activity.pharmacyPage++;
            // Fewer than 10 results marks the last page.
            if (results.size() < 10) {
                activity.popupList.setNoMoreData();
            } else {
                activity.popupList.setHasMoreData();
            }
            activity.popupAdapter.addAll(results);
            activity.popupAdapter.notifyDataSetChanged();
        } else {
        	ToastUtils.showToast(PinApplication.getInstance(), "暂无数据");
        }

	}

}
