/*
 * Ends a refresh of the comment list after a fixed pause. The background step sleeps two seconds,
 * then the UI-thread step switches off the list's refreshing state.
 */
package com.dorsatra.dzpy.fragment;

import android.os.AsyncTask;

class CommentRefreshDelayTask extends AsyncTask {

    final PharmacyCommentFragment fragment;

    CommentRefreshDelayTask(PharmacyCommentFragment pharmacyCommentFragment) {
        super();
        fragment = pharmacyCommentFragment;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return waitForRefresh((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onRefreshFinished((Void)result);
    }

    protected Void waitForRefresh(Void... params)
    {
        try
        {
            // This 2000 ms wait is the only background work, and the result is always null.
            Thread.sleep(2000L);
        }
        catch (InterruptedException e)
        {
            // An interrupt is only logged, so the task still completes and clears the refreshing
            // state early.
            e.printStackTrace();
        }
        return null;
    }

    protected void onRefreshFinished(Void result)
    {
        super.onPostExecute(result);
        fragment.listView.setRefreshing(false);
    }
}
