package com.dorsatra.dzpy.activity;

class AccountRemoveAuthContinuation implements a.l<Void, Object> {
    final AccountActivity activity;
    final String authType;

    AccountRemoveAuthContinuation(AccountActivity accountActivity, String type) {
        activity = accountActivity;
        authType = type;
    }

    @Override
    public Object then(a.n<Void> task) {
        // When task.d() holds, nothing changes. Otherwise task.e() chooses between the error path
        // and the success runnable.
        if (task.d()) {
            return null;
        }
        if (task.e()) {
            Exception exception = task.g();
            // The auth data is removed before the error runnable is posted to the UI thread.
            activity.currentUser.removeAuthData(authType);
            activity.getActivity().runOnUiThread(new AuthErrorReporter(this, exception));
        } else {
            activity.getActivity().runOnUiThread(new BindSuccessRunnable(this));
        }
        return null;
    }
}
