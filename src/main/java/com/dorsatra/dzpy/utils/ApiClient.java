package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.dorsatra.dzpy.app.AppConfig;
import com.dorsatra.dzpy.model.ExpressResult;
import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's HTTP API client (diagnosis, body map, illnesses, hot lists, express tracking), one
 * OkHttp client for the whole app. Paths are relative to the API's base URL, which follows the
 * server switch: with AppConfig.environment "local" it is http://&lt;AppConfig.serverMode&gt;/api/,
 * otherwise the production API. Answers are JSON read with Gson into the callback's type and are
 * delivered on the main thread, failures too.
 * <p>
 * Paths used: GET symptom, ill (hot lists), diagnose?symptoms=a-b, body/list, body/&lt;id&gt;,
 * ill/&lt;id&gt;, express/&lt;company code&gt;/&lt;number&gt;; POST (form) search/diagnose.
 */
public class ApiClient {

    /** The production API; the app's other production hosts are under the same domain. */
    static final String PRODUCTION_BASE_URL = "http://api.pharmacy.example/";

    private static volatile ApiClient instance;

    final Gson gson = new Gson();
    private final OkHttpClient httpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient() {
        httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        httpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * The base URL of the API for the server chosen now, ending with "/".
     */
    static String getBaseUrl() {
        if ("local".equals(AppConfig.environment)) {
            return "http://" + AppConfig.serverMode + "/api/";
        }
        return PRODUCTION_BASE_URL;
    }

    /** GET of an API path (which may carry a query string). */
    public void request(String path, JsonResultCallback callback) {
        enqueue(new Request.Builder().url(getBaseUrl() + path).get().build(), callback);
    }

    /** POST of an API path with the parameters as a form body. */
    public void request(String path, Map<String, String> params, JsonResultCallback callback) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        enqueue(new Request.Builder().url(getBaseUrl() + path).post(form.build()).build(), callback);
    }

    /**
     * GET of an absolute URL (a web page: the callback is a JsonResultCallback&lt;String&gt;). Without
     * a network the callback fails at once.
     */
    public void request(Context context, String url, JsonResultCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        if (context != null && !hasNetwork(context)) {
            handleFailure(request, new IOException("no network"), callback);
            return;
        }
        enqueue(request, callback);
    }

    /** GET of a content page by its API path (IllActivity: ill/&lt;id&gt;). */
    public void load(String path, JsonResultCallback callback) {
        request(path, callback);
    }

    /** The hot list of a search type: "symptom" or "ill". */
    public void getHotList(String type, JsonResultCallback callback) {
        request(type, callback);
    }

    /** The tracking steps of a parcel, by the express company's code and the parcel number. */
    public void queryExpress(String companyCode, String number, JsonResultCallback<ExpressResult> callback) {
        request("express/" + encode(companyCode) + "/" + encode(number), callback);
    }

    void handleResponse(Object result, JsonResultCallback callback) {
        mainHandler.post(new SuccessRunnable(this, callback, result));
    }

    void handleFailure(Request request, Exception e, JsonResultCallback callback) {
        mainHandler.post(new FailureRunnable(this, callback, request, e));
    }

    private void enqueue(Request request, JsonResultCallback callback) {
        httpClient.newCall(request).enqueue(new ApiCallback(this, callback));
    }

    private static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String encode(String segment) {
        try {
            return java.net.URLEncoder.encode(segment == null ? "" : segment, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
