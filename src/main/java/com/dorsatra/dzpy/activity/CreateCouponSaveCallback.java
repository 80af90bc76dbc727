/*
 * Handles the result of saving a new coupon: on success it toasts, sets result code 400 and
 * finishes the activity; on failure it only toasts and leaves the screen open for another try.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class CreateCouponSaveCallback implements SaveCallback{
    final CreateCouponActivity activity;
    
    CreateCouponSaveCallback(CreateCouponActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void done(ParseException e) {
        handleSaveResult(e);
    }
    
    public void handleSaveResult(ParseException e){
        if (e==null){
            this.activity.showToast("创建成功!");
            this.activity.setResult(400);
            this.activity.finish();
       }else{
           this.activity.showToast("创建失败!");
       }
   }
}
