// Stand-in for the IM SDK (io.rong.imlib.RongJobIntentService), written from the app's calls.
package io.rong.imlib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs queued work intents one by one on a background thread (like JobIntentService). */
public abstract class RongJobIntentService extends Service {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    protected abstract void onHandleWork(Intent intent);

    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        Intent i = new Intent(work);
        i.setClass(context, cls);
        context.startService(i);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        WORKER.execute(() -> {
            if (intent != null) onHandleWork(intent);
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
