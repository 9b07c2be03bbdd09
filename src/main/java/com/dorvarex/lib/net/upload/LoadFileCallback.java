/*
 * OkHttp callback that streams a successful response body into the file at saveFilePath. It
 * reports to the subclass through onLoadSuccess or onLoadFail. Both hooks run on the thread OkHttp
 * delivers callbacks on, not the main thread. The subclass must switch threads itself before
 * touching UI.
 */
package com.dorvarex.lib.net.upload;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class LoadFileCallback implements Callback {

    private String saveFilePath;

    public LoadFileCallback(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        onLoadFail(e.getLocalizedMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // On an error status the body is closed to release the connection, and the failure is
        // reported as, for example, "HTTP 404 Not Found", without writing any file.
        if (!response.isSuccessful()) {
            response.body().close();
            onLoadFail("HTTP " + response.code() + " " + response.message());
            return;
        }
        BufferedInputStream bis = new BufferedInputStream(UpLoadHelper.getInputStreamFromResponse(response));
        FileOutputStream fos = null;
        try {
            File file = new File(saveFilePath);
            fos = new FileOutputStream(saveFilePath);
            // Copies in 10 KiB chunks until read returns -1. FileOutputStream creates or truncates
            // the target file.
            byte[] buf = new byte[10 * 1024];
            int len = 0;

            while ((len = bis.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            Log.i("TAG", "保存文件" + saveFilePath + "成功");
            fos.flush();
            fos.close();
            bis.close();
            // Success is reported only after both streams are flushed and closed.
            onLoadSuccess();
        } catch (final IOException e) {
            e.printStackTrace();
            onLoadFail(e.getLocalizedMessage());
        } finally {
            // Closing again after the explicit closes has no effect on already closed streams. It
            // makes sure the streams are released when an IOException cut the copy short.
            try {
                if (fos != null)
                    fos.close();
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    protected abstract void onLoadFail(String errorMsg);

    protected abstract void onLoadSuccess();
}
