/*
 * Uploads a list of local images on a private thread pool and reports the resulting URLs, or an
 * error code, to an UploadImageListener. The caller builds the service with its URIs and listener,
 * then runs it as a Runnable. run() compresses each legal local image into a file and wraps each
 * existing file in an UploadTask. It then submits all tasks at once, waits for every one to
 * finish, and calls back. The pool is shut down in the finally block after that attempt, so a
 * second run() on the same instance cannot submit tasks.
 */
package io.rongcloud.moment.lib.executor.uploadfile;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rongcloud.moment.lib.executor.NamedThreadFactory;
import io.rongcloud.moment.lib.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 上传文件管理类。
 */
public class UploadFileService implements Runnable {
    private final static String TAG = UploadFileService.class.getSimpleName();
    /**
     * Bounds each of the two waits in shutdownAndAwaitTermination, so a stuck pool can hold run()
     * for up to ten minutes in total.
     */
    private final int TIME_OUT_M = 5;// 超时时间 单位为分钟
    private Context context;
    private List<String> imgUris;
    private UploadImageListener uploadImageListener;
    private ExecutorService pool;
    private NamedThreadFactory namedThreadFactory = new NamedThreadFactory("moment-upload");//定义一个 线程池的线程生成名称的命名器

    public UploadFileService(Context context, List<String> imgUris, UploadImageListener uploadImageListener) {
        this.context = context;
        this.imgUris = imgUris;
        this.uploadImageListener = uploadImageListener;
        // Five core threads, at most ten, and a queue of ten. While more than twenty tasks are
        // outstanding, the executor rejects the extra ones, and invokeAll throws into the catch
        // below.
        pool = new ThreadPoolExecutor(5, 10, 10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(10), namedThreadFactory); //使用自定义的线程池

    }

    @Override
    public void run() {
        List<Callable<String>> uploadTasks = new ArrayList<>();
        for (int i = 0; i < imgUris.size(); i++) {
            if (MediaUtils.isLegalLocalUrl(imgUris.get(i))) {
                String localPath = MediaUtils.compressImage(Uri.parse(imgUris.get(i)),
                        context.getApplicationContext().getContentResolver());
                if (!TextUtils.isEmpty(localPath)) {
                    File file = MediaUtils.convertBitmap2File(localPath);
                    if (file.exists()) {
                        uploadTasks.add(new UploadTask(file));
                    }
                }
            }
        }
        try {
            // With no tasks, invokeAll returns an empty list, so the listener receives
            // ERROR_PICTURE.
            List<Future<String>> futures = pool.invokeAll(uploadTasks); //阻塞直到所有Task完成返回
            List<String> imgUrls = new ArrayList<>();
            for (Future<String> future : futures) {
                // get() rethrows a failed task's exception wrapped in ExecutionException, so one
                // failed upload sends the whole batch to ERROR_NETWORK even if the others
                // succeeded.
                String url = future.get();
                if (!TextUtils.isEmpty(url)) {
                    imgUrls.add(url);
                }
                RLog.d(TAG, "Moment image uri:" + url);
            }
            if (uploadImageListener != null) {
                // Partial success still calls back: three tasks returning two URLs and one empty
                // string yield a callback with those two URLs.
                if (imgUrls.size() > 0) {
                    uploadImageListener.uploadImageCallback(imgUrls);
                } else {
                    uploadImageListener.onError(UploadImageListener.ERROR_PICTURE);
                }
            }
        } catch (Exception e) {
            if (uploadImageListener != null) {
                uploadImageListener.onError(UploadImageListener.ERROR_NETWORK);
            }
            e.printStackTrace();
        } finally {
            shutdownAndAwaitTermination(pool);
        }
    }

    /**
     * Stops new work and waits, then interrupts running tasks and waits again. If interrupted
     * while waiting, it forces shutdown and restores the thread's interrupt flag for callers.
     */
    private void shutdownAndAwaitTermination(ExecutorService pool) {
        pool.shutdown();
        try {
            if (!pool.awaitTermination(TIME_OUT_M, TimeUnit.MINUTES)) {
                pool.shutdownNow();
                if (!pool.awaitTermination(TIME_OUT_M, TimeUnit.MINUTES))
                    System.err.println("Pool did not terminate");
            }
        } catch (InterruptedException ie) {
            pool.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

}
