/*
 * Checks whether primary external storage is mounted read-write and gives its absolute root path,
 * which ImageCompressUtil uses to build its output folder.
 */
package com.dorsatra.dzpy.utils;

import android.os.Environment;

public class StorageUtil {

    /**
     * 检查外存（可读可写）是不是安装了
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 外部储存根路径
     * @return
     */
    public static final String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
