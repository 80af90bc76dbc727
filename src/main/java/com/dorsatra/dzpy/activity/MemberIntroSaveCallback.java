/*
 * Shows a success toast through the listener's load callback and its activity after the member
 * intro is saved. A failed save shows no message.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class MemberIntroSaveCallback implements SaveCallback {
    final MemberIntroSaveListener parent;

    MemberIntroSaveCallback(MemberIntroSaveListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException throwable) {
        onSaved(throwable);
    }

    public void onSaved(ParseException exception) {
        if (exception == null) {
            this.parent.parent.activity.showToast("更新成功！");
        }
    }
}
