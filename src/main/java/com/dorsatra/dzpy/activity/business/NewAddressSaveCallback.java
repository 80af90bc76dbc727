/*
 * Closes the screen once a Parse save of an address returns, acting on the activity held by the
 * DefaultAddressGetCallback it was built with.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

class NewAddressSaveCallback implements SaveCallback {
    final DefaultAddressGetCallback callback;
    NewAddressSaveCallback(DefaultAddressGetCallback callback) {
       this.callback = callback;
    }

    // Parse entry point; forwards to the typed handler.
    @Override
    public void done(ParseException e) {
        onAddressSaved(e);
    }

    public void onAddressSaved(ParseException e) {
        // Null means success; result code 200 is set before finish so it reaches the caller.
        if(e==null){
            this.callback.activity.showToast("成功!");
            this.callback.activity.setResult(200);
            this.callback.activity.finish();
        }else{
            this.callback.activity.showToast("失败!稍后再试!"+e.getMessage());
        }
    }
}
