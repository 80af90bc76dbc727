/*
 * Local stand-in for the Ping++ payment SDK (not served by a registry this build can reach). It is
 * billing, so no payment can be made here: createPayment checks the charge it is given and then
 * answers the calling activity, as the SDK's payment screen does, with onActivityResult
 * (REQUEST_CODE_PAYMENT, RESULT_OK, extras "pay_result", "error_msg", "extra_msg"), and the answer
 * is never "success": "invalid" for WeChat (no WeChat client on this device), "fail" otherwise.
 * Only a test's own call to setNextResultForTest may choose the next answer, e.g. "success".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1;

    private static String nextResultForTest;

    private Pingpp() {
    }

    /**
     * For tests only: the pay_result the next createPayment answers (e.g. "success"), once; null
     * puts back the stand-in's own answer.
     */
    public static synchronized void setNextResultForTest(String payResult) {
        nextResultForTest = payResult;
    }

    private static synchronized String takeResultForTest() {
        String r = nextResultForTest;
        nextResultForTest = null;
        return r;
    }

    /** Starts the payment of a charge (the JSON object the payment server returned). */
    public static void createPayment(final Activity activity, String charge) {
        String result;
        String errorMsg;
        String extraMsg;
        String channel = null;
        try {
            JSONObject json = new JSONObject(charge);
            channel = json.optString("channel", null);
            if (json.optString("id", "").length() == 0 || channel == null || channel.length() == 0) {
                throw new JSONException("charge without id or channel");
            }
            if (channel.startsWith("wx")) {
                result = "invalid";
                errorMsg = "wx_app_not_installed";
            } else {
                result = "fail";
                errorMsg = "channel_unavailable";
            }
            extraMsg = "no payment channel can be reached on this device";
        } catch (JSONException | RuntimeException e) {
            result = "fail";
            errorMsg = "invalid_charge";
            extraMsg = String.valueOf(e.getMessage());
        }
        String forTest = takeResultForTest();
        if (forTest != null) {
            result = forTest;
            errorMsg = "success".equals(forTest) ? "" : errorMsg;
        }
        PingppLog.d("payment of channel " + channel + ": " + result + " " + errorMsg);

        final Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", errorMsg);
        data.putExtra("extra_msg", extraMsg);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, data);
            }
        });
    }

    private static void deliver(Activity activity, Intent data) {
        if (activity.isFinishing()) {
            PingppLog.d("payment answer dropped: the activity is finishing");
            return;
        }
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot answer the payment", e);
        }
    }
}
