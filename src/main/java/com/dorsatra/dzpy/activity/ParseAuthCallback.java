package com.dorsatra.dzpy.activity;

import com.parse.AuthenticationCallback;

import java.util.Map;

/**
 * Registered for the platform BindAccountActivity links. The app keeps no session of its own
 * with the platform, so restoring the stored auth data always succeeds.
 */
class ParseAuthCallback implements AuthenticationCallback {
    final BindAccountActivity activity;

    ParseAuthCallback(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onRestore(Map<String, String> authData) {
        return true;
    }
}
