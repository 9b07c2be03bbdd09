/*
 * Fetches a URL with a shared OkHttpClient on one background thread and streams the body into
 * dirPath/fileName, creating the folder if needed. Each outcome is posted to the main looper, so
 * IFileLoadBack methods run on the UI thread. Because the executor has a single thread, downloads
 * run one after another in call order.
 */
package com.pridalio.android.gyxx.app.ui.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a voice file to a folder; the callback is called on the main thread with the local
 * path, or tells that the download failed or the server sent no data.
 */
public class VoiceDownloadHelper {

    public interface IFileLoadBack {
        void onError();

        void onCompleted(String localPath);

        void onFileEmpty();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * With a single thread, a second call waits until the first download ends.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void doLoadFile(final String url, final String dirPath, final String fileName, final IFileLoadBack back) {
        EXECUTOR.execute(() -> {
            try {
                Request request = new Request.Builder().url(url).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    // A status outside 200–299 or a missing body is reported as an error.
                    if (!response.isSuccessful() || body == null) {
                        MAIN.post(back::onError);
                        return;
                    }
                    // contentLength() is -1 when the server sends no length, so only a declared
                    // length of 0 ends here. Other empty bodies are caught by counting bytes
                    // below.
                    if (body.contentLength() == 0) {
                        MAIN.post(back::onFileEmpty);
                        return;
                    }
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // An existing file with this name is overwritten.
                    File file = new File(dir, fileName);
                    long total = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            total += len;
                        }
                    }
                    // A stream that produced no bytes leaves an empty file, which is deleted
                    // before reporting empty.
                    if (total == 0) {
                        file.delete();
                        MAIN.post(back::onFileEmpty);
                    } else {
                        final String path = file.getAbsolutePath();
                        MAIN.post(() -> back.onCompleted(path));
                    }
                }
            } catch (Exception e) {
                // Any exception, including a malformed url or an I/O failure, is reported through
                // onError. back must not be null.
                MAIN.post(back::onError);
            }
        });
    }
}
