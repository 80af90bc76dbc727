/*
 * Completes deleting a return request: on success it closes the cancel dialog, removes that
 * request from the adapter and sets the adapter on the list again; on failure it passes the error
 * to CommonUtils.ignoreError and shows a network-failure toast.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.DeleteCallback;
import com.parse.ParseException;

class ReturnOrderDeleteCallback implements DeleteCallback {
    final ReturnOrderDeleteClickListener parent;

    ReturnOrderDeleteCallback(ReturnOrderDeleteClickListener listener) {
        parent = listener;
    }

    @Override
    public void done(ParseException t) {
        handleDeleteResult(t);
    }

    public void handleDeleteResult(ParseException e) {
        if (e == null) {
            parent.activity.cancelDialog.dismiss();
            parent.activity.returnAdapter.remove(parent.order);
            parent.activity.returnList.setAdapter(parent.activity.returnAdapter);
        } else {
            CommonUtils.ignoreError(e);
            parent.activity.showToast("网络连接失败，请重试");
        }
    }
}
