package com.dorsatra.dzpy.utils;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives one ApiClient answer on the main thread. T is the type the JSON body is read into, taken
 * from the subclass's type argument (e.g. JsonResultCallback&lt;IllResult&gt;); with T = String the
 * body is handed over as raw text.
 */
public abstract class JsonResultCallback<T> {

    /** The type the body is parsed into, found from the generic superclass of the subclass. */
    public final Type responseType;

    public JsonResultCallback() {
        responseType = findResponseType(getClass());
    }

    /** The parsed answer (null when the body was empty). */
    public abstract void onSuccess(T result);

    /**
     * The request failed, its body could not be read, or it did not parse into T. By default the
     * failure is only logged.
     */
    public void onFailure(Request request, Exception e) {
        LogUtils.logError("ApiClient", (request == null ? "" : request.urlString() + ": ")
                + (e == null ? "failed" : e.toString()));
    }

    private static Type findResponseType(Class<?> c) {
        // Walk up to the class that names JsonResultCallback<...> as its superclass.
        while (c != null && c.getSuperclass() != JsonResultCallback.class) {
            c = c.getSuperclass();
        }
        if (c != null) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
        }
        // A raw subclass: the body is parsed into plain maps and lists.
        return Object.class;
    }
}
