/*
 * Bridges an OkHttp call to the app's JsonResultCallback. The whole response body is read as text.
 * When the callback asks for String, the text is passed through unchanged; otherwise the client's
 * Gson parses it into callback.responseType. Either result goes to client.handleResponse, while
 * transport errors, body read errors and JSON parse errors all end in client.handleFailure with
 * the originating request.
 */
package com.dorsatra.dzpy.utils;

import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ApiCallback implements Callback {

    final ApiClient client;
    final JsonResultCallback callback;

    ApiCallback(ApiClient client, JsonResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LogUtils.logMessage(e.getMessage());
        client.handleFailure(request,e, callback);
    }

    @Override
    public void onResponse(Response response){
        try {
            String responseString = response.body().string();
            if(callback.responseType == String.class) {
                client.handleResponse(responseString, callback);
            } else {
                Object responseResult = client.gson.fromJson(responseString, callback.responseType);
                client.handleResponse(responseResult, callback);
            }
        } catch (IOException e) {
            client.handleFailure(response.request(),e, callback);
        } catch (JsonParseException e){
            client.handleFailure(response.request(),e, callback);
        }
    }

}
