/*
 * Checks the question text on submit: empty content shows a toast, otherwise the progress dialog
 * is shown and the activity's submitAsk is called.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import java.util.concurrent.ExecutionException;

class AskSubmitClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    AskSubmitClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a fully empty string is rejected; whitespace-only content passes, unlike the
        // trimmed check in CoinConfirmClickListener.
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
            activity.showToast("内容不能为空!");
        } else {
            try {
                if (false) {
                    throw (ExecutionException) null;
                }
                if (false) {
                    throw (InterruptedException) null;
                }
                // The dialog is shown before submitAsk runs; PublishSubscriber dismisses it on
                // completion or error.
                activity.progressDialog.show();
                activity.submitAsk();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
