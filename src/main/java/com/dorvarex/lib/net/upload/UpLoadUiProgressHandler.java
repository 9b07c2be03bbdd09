/*
 * Main-looper Handler that receives START, UPDATE and FINISH messages carrying an
 * UpLoadUiProgressModel and forwards their fields to the matching abstract hook. The target
 * listener is held only weakly. Messages still queued after the listener is collected are dropped,
 * and the listener is not kept alive by them.
 */
package com.dorvarex.lib.net.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class UpLoadUiProgressHandler extends Handler {

    public final static int UPDATE = 0X01;
    public final static int START = 0X02;
    public final static int FINISH = 0X03;
    /**
     * Weak so that queued messages, which reference this handler, do not keep the listener
     * reachable.
     */
    private final WeakReference<UpLoadUiProgressListener> mUIProgressListenerWeakReference;


    public UpLoadUiProgressHandler(UpLoadUiProgressListener upLoadUiProgressListener) {
        // Binding to the main looper explicitly lets the handler be created on any thread, while
        // messages are handled on the UI thread.
        super(Looper.getMainLooper());
        mUIProgressListenerWeakReference = new WeakReference<>(upLoadUiProgressListener);
    }

    @Override
    public void handleMessage(Message msg) {
        UpLoadUiProgressListener upLoadUiProgressListener = null;
        UpLoadUiProgressModel upLoadUiProgressModel = null;
        switch (msg.what) {
            case UPDATE:
                // For these three codes msg.obj must be an UpLoadUiProgressModel; anything else
                // fails the cast.
                if ((upLoadUiProgressListener = mUIProgressListenerWeakReference.get()) != null) {
                    upLoadUiProgressModel = (UpLoadUiProgressModel) msg.obj;
                    progress(upLoadUiProgressListener,
                            upLoadUiProgressModel.getCurrentBytes(),
                            upLoadUiProgressModel.getContentLength(),
                            upLoadUiProgressModel.isDone());

                }
                break;
            case START:
                if ((upLoadUiProgressListener = mUIProgressListenerWeakReference.get()) != null) {
                    upLoadUiProgressModel = (UpLoadUiProgressModel) msg.obj;
                    start(upLoadUiProgressListener,
                            upLoadUiProgressModel.getCurrentBytes(),
                            upLoadUiProgressModel.getContentLength(),
                            upLoadUiProgressModel.isDone());
                }
                break;
            case FINISH:
                if ((upLoadUiProgressListener = mUIProgressListenerWeakReference.get()) != null) {
                    upLoadUiProgressModel = (UpLoadUiProgressModel) msg.obj;
                    finish(upLoadUiProgressListener,
                            upLoadUiProgressModel.getCurrentBytes(),
                            upLoadUiProgressModel.getContentLength(),
                            upLoadUiProgressModel.isDone());
                }
                break;
            default:
                // Unknown what codes get the default Handler processing.
                super.handleMessage(msg);
                break;
        }
    }
    public abstract void start(UpLoadUiProgressListener upLoadUiProgressListener, long currentBytes, long contentLength, boolean done);
    public abstract void progress(UpLoadUiProgressListener upLoadUiProgressListener, long currentBytes, long contentLength, boolean done);
    public abstract void finish(UpLoadUiProgressListener upLoadUiProgressListener, long currentBytes, long contentLength, boolean done);

}
