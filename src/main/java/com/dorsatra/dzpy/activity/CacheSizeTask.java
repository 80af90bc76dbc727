/*
 * Works out the app's cache size off the main thread and shows it in a text view. doInBackground
 * adds the internal cache directory to a cache folder, named after the package, under the external
 * storage root, then formats the total through the activity. onPostExecute runs on the UI thread
 * and writes that string into the view.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.File;

class CacheSizeTask extends AsyncTask<Void, Integer, String> {
    final SettingActivity activity;
    final Context context;
    final TextView cacheView;

    CacheSizeTask(SettingActivity activity, Context context, TextView cacheView) {
        this.activity = activity;
        this.context = context;
        this.cacheView = cacheView;
    }

    @Override
    protected String doInBackground(Void... params) {
        return calculateSize(params);
    }

    @Override
    protected void onPostExecute(String result) {
        updateView(result);
    }

    protected String calculateSize(Void... params) {
        long cacheSize = activity.getFolderSize(context.getCacheDir());
        // The external folder is counted only while storage is mounted; otherwise the total is the
        // internal cache alone.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory()
                    .toString()
                    + "/"
                    + activity.getActivity().getPackageName()
                    + "/cache");
            cacheSize += activity.getFolderSize(file);
        }

        return activity.formatSize(cacheSize);
    }

    protected void updateView(String result) {
        super.onPostExecute(result);
        // An empty formatted result leaves the view's earlier text in place.
        if (!TextUtils.isEmpty(result)) {
            cacheView.setText(result);
        }
    }
}
