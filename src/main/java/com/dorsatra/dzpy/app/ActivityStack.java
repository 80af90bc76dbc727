/*
 * Keeps one process-wide stack of open activities in a static field and exposes it through a
 * singleton, so screens can be pushed, removed, looked up from the top or all finished at once.
 */
package com.dorsatra.dzpy.app;

import android.app.Activity;

import java.util.NoSuchElementException;
import java.util.Stack;

public class ActivityStack {
    /**
     * Static, so every caller shares the same stack; the single instance only gives method access
     * to it.
     */
    public static Stack<Activity> activities = new Stack<Activity>();
    private static ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    // 返回包含所有activity的栈对象
    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    // 返回栈顶的activity
    public Activity top() {
        Activity activity = null;
        try {
            // An empty stack throws NoSuchElementException here, which is swallowed so top()
            // returns null.
            activity = activities.lastElement();
        } catch (NoSuchElementException e) {
        }
        return activity;
    }

    public void finishAll() {
        // finish all activities
        for (Activity activity : activities) {
            // Only calls finish() on each entry; nothing is removed from the stack in this loop.
            activity.finish();
        }
    }

}
