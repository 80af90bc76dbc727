/*
 * Deletes the files directly inside the app's cache, external cache, shared-preferences and files
 * directories, either one area at a time or all four through clearAll. Each public method resolves
 * a directory and hands it to deleteChildren, which skips null, missing or non-directory paths.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleaner {
    public static void clearCache(Context context) {
         deleteChildren(context.getCacheDir());    }

    public static void clearSharedPrefs(Context context) {
        deleteChildren(new File("/data/data/" + context.getPackageName()+ "/shared_prefs"));    }

    public static void clearFiles(Context context) {
         deleteChildren(context.getFilesDir());    }

    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            deleteChildren(context.getExternalCacheDir());    }
    }

    public static void clearAll(Context context) {
        clearCache(context);
        clearExternalCache(context);
        clearSharedPrefs(context);
        clearFiles(context);
    }

    /*
     * 删除指定文件夹下所有文件
     * @param dir 文件夹
     */
    private static void deleteChildren(File dir) {
        if (null != dir && dir.exists() && dir.isDirectory()) {
            // Only direct children are removed. File.delete does not recurse, so a subdirectory
            // goes only if it is already empty.
            for (File child : dir.listFiles()) {
                child.delete();
            }
        }
    }
}
