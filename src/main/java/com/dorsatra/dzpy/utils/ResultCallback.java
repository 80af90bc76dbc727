/*
 * Used raw by this package's Parse callbacks, which pass status strings or cloud results to
 * onSuccess.
 */
package com.dorsatra.dzpy.utils;

/**
 * 异步操作结果的回调
 */
public abstract class ResultCallback<T> {
  public abstract void onSuccess(T object);
  public abstract void onFailure(Exception e);
}
