/*
 * Applies one page of addresses from a server query to the activity's paged list; on page 0 the
 * old rows are cleared before appending.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.ParseAddress;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class AddressListFindCallback implements FindCallback<ParseAddress> {

    final AddressListActivity activity;

    AddressListFindCallback(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseAddress> objects, ParseException e) {
        onAddressesLoaded(objects, e);
    }

    public void onAddressesLoaded(List<ParseAddress> list, ParseException e) {
        // These are reset before the error check, so a failed query still ends the load and the
        // spinner.
        activity.loading = false;
        activity.listView.setRefreshing(false);
        if (e == null){
            // A short page means the end: with pageSize 10, a page of 7 marks no more data, while
            // a page of 10 keeps loading enabled.
            if (activity.pageSize > list.size()){
                activity.listView.setNoMoreData();
            }else{
                activity.listView.setHasMoreData();
            }
            if (activity.pageIndex == 0)
                activity.adapter.clearAll();
            activity.pageIndex++;
            activity.adapter.addAll(list);
            activity.listView.notifyDataChanged(activity.adapter);
        }
    }
}
