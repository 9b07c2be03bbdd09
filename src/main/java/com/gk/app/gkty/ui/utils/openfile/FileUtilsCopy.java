/*
 * Copies a single asset file or a whole asset folder tree to a path under external storage on a
 * background thread, then reports the outcome on the main thread. One shared instance holds the
 * context, the callback, and isSuccess and errorStr for the last copy. copyAssetsToSD starts the
 * worker, and the recursive copyAssetsToDst records success or the first error in those fields.
 * The main-looper handler then turns the SUCCESS or FAILED message into onSuccess or onFailed.
 */
package com.gk.app.gkty.ui.utils.openfile;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件操作管理
 */
public class FileUtilsCopy {
    /**
     * Created on the first getInstance call and then reused, so the context from that first call
     * is kept for every later copy.
     */
    private static FileUtilsCopy instance;

    private FileOperateCallback callback;

    private Context context;

    private volatile boolean isSuccess;
    private String errorStr;

    private static final int FAILED = 0;
    private static final int SUCCESS = 1;

    /**
     * Runs on the main looper, so the callback methods run on the UI thread, and a FAILED message
     * carries errorStr in obj. The callback is read only when the message is handled, so setting
     * it right after copyAssetsToSD on the main thread still catches the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback != null) {
                if (msg.what == SUCCESS) {
                    callback.onSuccess();
                }

                if (msg.what == FAILED) {
                    callback.onFailed(msg.obj.toString());
                }
            }
        }
    };

    public static FileUtilsCopy getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtilsCopy(context);
        }
        return instance;
    }

    private FileUtilsCopy(Context context) {
        this.context = context;
    }

    /**
     * Returns this at once so setFileOperateCallback can be chained. srcPath is relative to the
     * assets root, and sdPath is relative to the external storage directory. For example,
     * ("fonts", "grzx/fonts") copies the asset fonts/a.ttf to <storage>/grzx/fonts/a.ttf.
     */
    public FileUtilsCopy copyAssetsToSD(final String srcPath, final String sdPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyAssetsToDst(context, srcPath, sdPath);
                if (isSuccess) {
                    handler.obtainMessage(SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(FAILED, errorStr).sendToTarget();
                }
            }
        }).start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    /**
     * 将Assets中的文件copy到目标路径中
     *
     * @param srcPath
     * @param dstPath
     */
    private void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            //获取assets目录下的所有文件及目录名
            String[] fileNames = context.getAssets().list(srcPath);
            // A non-empty listing means a folder, so its destination folder is created and each
            // entry is copied recursively. An asset path with no entries is handled as a file and
            // opened directly.
            if (fileNames.length > 0) {
                //如果是目录
                File file = new File(Environment.getExternalStorageDirectory(), dstPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                //递归遍历文件夹
                for (String fileName : fileNames) {
                    // At the assets root srcPath is "", so the child path is just the name, which
                    // avoids a leading separator.
                    if (!srcPath.equals("")) {
                        copyAssetsToDst(context, srcPath + File.separator + fileName, dstPath + File.separator + fileName);
                    } else {
                        copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
                    }
                    // Stops at the first child that fails, leaving isSuccess false and errorStr
                    // set, so that failure is the one reported.
                    if (!isSuccess) {
                        return;
                    }
                }
            } else {
                //如果是文件
                File file = new File(Environment.getExternalStorageDirectory(), dstPath);

                //将文件输出到SD中
                InputStream inputStream = context.getAssets().open(srcPath);
                FileOutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int bytes;
                while ((bytes = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytes);
                }
                outputStream.flush();
                inputStream.close();
                outputStream.close();
            }
            // Reached only when nothing above threw, so for a folder this marks success after
            // every child has succeeded.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            errorStr = e.getMessage();
        }
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
