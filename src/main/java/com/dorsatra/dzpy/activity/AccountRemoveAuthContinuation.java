package com.dorsatra.dzpy.activity;

class AccountRemoveAuthContinuation implements bolts.Continuation<Void, Object> {
    final AccountActivity activity;
    final String authType;

    AccountRemoveAuthContinuation(AccountActivity accountActivity, String type) {
        activity = accountActivity;
        authType = type;
    }

    @Override
    public Object then(bolts.Task<Void> task) {
        // A cancelled task changes nothing. Otherwise a fault chooses between the error path and
        // the success runnable.
        if (task.isCancelled()) {
            return null;
        }
        if (task.isFaulted()) {
            Exception exception = task.getError();
            // The auth data is removed (unlinked) before the error runnable is posted to the UI
            // thread.
            activity.currentUser.unlinkFromInBackground(authType);
            activity.getActivity().runOnUiThread(new AuthErrorReporter(this, exception));
        } else {
            activity.getActivity().runOnUiThread(new BindSuccessRunnable(this));
        }
        return null;
    }
}
