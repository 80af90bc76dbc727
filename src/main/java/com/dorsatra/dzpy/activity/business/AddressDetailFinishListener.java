/*
 * Closes the address detail screen when the title bar's back control is clicked, by finishing the
 * activity given at construction.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class AddressDetailFinishListener implements OnTitleBarBackListener {

    final AddressDetailActivity activity;

    AddressDetailFinishListener(AddressDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

}
