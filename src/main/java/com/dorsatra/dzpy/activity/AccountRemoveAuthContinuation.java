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
        // When task.d() holds, nothing changes. Otherwise task.e() chooses between the error path
        // and the success runnable.
        if (task.isCancelled()) {
            return null;
        }
        if (task.isFaulted()) {
            Exception exception = task.getError();
            // The auth data is removed before the error runnable is posted to the UI thread.
            activity.currentUser.removeAuthData(authType);
            activity.getActivity().runOnUiThread(new AuthErrorReporter(this, exception));
        } else {
            activity.getActivity().runOnUiThread(new BindSuccessRunnable(this));
        }
        return null;
    }
}
