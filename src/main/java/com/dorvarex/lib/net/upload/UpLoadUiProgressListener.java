/*
 * Bridges progress reports from any thread to main-thread UI hooks. Every onProgress call is
 * packed into messages for a private handler, which calls back onUIStart, onUIProgress and
 * onUIFinish. Because all messages go to one handler in order, the UI hooks see them in the same
 * order. Example: reports (0,100,false), (50,100,false), (100,100,true) give START 0, UPDATE 0,
 * UPDATE 50, UPDATE 100, FINISH 100.
 */
package com.dorvarex.lib.net.upload;

import android.os.Handler;
import android.os.Message;

public abstract class UpLoadUiProgressListener implements UpLoadProgressListener {
    /**
     * Never reset, so one listener instance sends START only once, even if it is reused for a
     * second transfer.
     */
    private boolean isFirst = false;//防止start多次调用
    /**
     * A static nested class holds no implicit reference to this listener, so the only link back is
     * the weak one in UpLoadUiProgressHandler.
     */
    private final Handler mHandler = new UiHandler(this);

    private static class UiHandler extends UpLoadUiProgressHandler {
        public UiHandler(UpLoadUiProgressListener upLoadUiProgressListener) {
            super(upLoadUiProgressListener);
        }

        @Override
        public void start(UpLoadUiProgressListener upLoadUiProgressListener, long currentBytes, long contentLength, boolean done) {
            if(upLoadUiProgressListener!=null){
                upLoadUiProgressListener.onUIStart(currentBytes,contentLength,done);
            }
        }

        @Override
        public void progress(UpLoadUiProgressListener upLoadUiProgressListener, long currentBytes, long contentLength, boolean done) {
            if (upLoadUiProgressListener != null) {
                upLoadUiProgressListener.onUIProgress(currentBytes, contentLength, done);
            }
        }

        @Override
        public void finish(UpLoadUiProgressListener upLoadUiProgressListener, long currentBytes, long contentLength, boolean done) {
            if(upLoadUiProgressListener!=null){
                upLoadUiProgressListener.onUIFinish(currentBytes,contentLength,done);
            }
        }
    }

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        // The first report also goes out as START, ahead of its UPDATE; by then the content length
        // is known.
        if (!isFirst) {
            isFirst = true;
            //第一次执行可以获取文件大小
            Message startMsg = Message.obtain();
            startMsg.obj = new UpLoadUiProgressModel(currentBytes, contentLength, done);
            startMsg.what = UpLoadUiProgressHandler.START;
            mHandler.sendMessage(startMsg);
        }
        //通过Handler向UI线程发送消息
        Message message = Message.obtain();
        message.obj = new UpLoadUiProgressModel(currentBytes, contentLength, done);
        message.what = UpLoadUiProgressHandler.UPDATE;
        mHandler.sendMessage(message);
        // FINISH follows the final UPDATE for the same report. It goes out again if done is
        // reported more than once.
        if (done) {
            Message finishMsg = Message.obtain();
            finishMsg.obj = new UpLoadUiProgressModel(currentBytes, contentLength, done);
            finishMsg.what = UpLoadUiProgressHandler.FINISH;
            mHandler.sendMessage(finishMsg);
        }
    }

    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);
    public abstract void onUIFinish(long currentBytes, long contentLength, boolean done);
    public abstract void onUIStart(long currentBytes, long contentLength, boolean done);
}
