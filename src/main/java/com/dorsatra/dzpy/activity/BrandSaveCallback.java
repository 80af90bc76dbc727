/*
 * Handles the end of saving the brand. With no error it shows a success toast, then finishes the
 * screen with RESULT_OK and the activity's chainBrand under "object" so the caller can read the
 * edited brand. With an error it shows a failure toast and leaves the screen open for another try.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;

import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.ParseException;
import com.parse.SaveCallback;

class BrandSaveCallback implements SaveCallback {
    final BrandIntroduceActivity activity;

    BrandSaveCallback(BrandIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        onSaved(e);
    }

    public void onSaved(ParseException e) {
        if (e == null) {
            ToastUtils.showToast(PinApplication.getInstance(), "修改成功");
            Intent result = new Intent();
            result.putExtra("object", activity.chainBrand);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        } else {
            ToastUtils.showToast(PinApplication.getInstance(), "修改失败请重试");
        }
    }
}
