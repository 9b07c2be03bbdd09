/*
 * Computes the root folder for stored files once, when the class loads, so EasyHttp must already
 * hold a context by then.
 */
package com.pridalio.android.gyxx.app.ui.manager;

import android.content.Context;
import android.os.Environment;

import com.zhouyou.http.EasyHttp;

import java.io.File;

public class DataCleanManager {

    ///文件存储根目录
    public static final String BASE_PATH = getBasePath();

    public static String getBasePath() {
        Context context = EasyHttp.getContext().getApplicationContext();
        File extFilesPath = context.getExternalFilesDir(null);
        // With no app-specific external folder available, the path falls back to a gkzx folder on
        // shared external storage.
        if (extFilesPath == null) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/gkzx/";
        } else {
            return extFilesPath.getAbsolutePath() + "/gyxx/";
        }
    }

}
