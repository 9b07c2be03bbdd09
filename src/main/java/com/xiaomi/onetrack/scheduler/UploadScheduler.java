/*
 * Lazily created singleton that owns a background HandlerThread and a TaskHandler on its looper;
 * each message run there calls EventUploader.uploadPending, so uploads never block the caller.
 * flushNow queues message 0 after the retry interval from OneTrackConfig unless one is already
 * queued, while scheduleIfEnabled replaces any queued message 0 with one due in 1 s.
 */
package com.xiaomi.onetrack.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.cloudconfig.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger;

import mimo_1011.xor.XorCipher;

public class UploadScheduler {

	private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile UploadScheduler sInstance = null;

	private TaskHandler handler = null;

	private UploadScheduler() {
		// The thread is started here and never quit, so it lasts as long as the process.
		HandlerThread workerThread = new HandlerThread(XorCipher.decrypt(new byte[]{}, ""));
		workerThread.start();
		handler = new TaskHandler(workerThread.getLooper());
	}

	public static UploadScheduler getInstance() {
		if (null == sInstance) {
			synchronized (UploadScheduler.class) {
				if (null == sInstance) {
					sInstance = new UploadScheduler();
				}
			}
		}
		return sInstance;
	}

	public void flushNow() {
		handler.scheduleTask(0);
	}

	public void scheduleIfEnabled(boolean switchEnabled) {
		if (switchEnabled && null != handler) {
			handler.sendDelayed(0, 1000L);
		}
	}

	public static final class TaskHandler extends Handler {
		public TaskHandler(Looper looper) {
			super(looper);
		}

		/**
		 * If a message with this id is already queued, the call only logs, so repeated flushes do
		 * not push the run further out.
		 */
		public void scheduleTask(int taskId) {
			if (hasMessages(taskId)) {
				String __msg = XorCipher.decrypt(new byte[]{}, "") + taskId;
				Logger.debug(XorCipher.decrypt(new byte[]{}, ""), __msg);
			} else {
				long retryInterval = OneTrackConfig.getRetryInterval(taskId);
				String __msg = XorCipher.decrypt(new byte[]{}, "") + taskId + XorCipher.decrypt(new byte[]{}, "") + retryInterval;
				Logger.debug(XorCipher.decrypt(new byte[]{}, ""), __msg);
				sendDelayed(taskId, retryInterval);
			}
		}

		/**
		 * Removing first keeps at most one message per id in the queue; the new delay replaces any
		 * earlier one.
		 */
		private void sendDelayed(int taskId, long delay) {
			removeMessages(taskId);
			String __msg = XorCipher.decrypt(new byte[]{}, "") + taskId + XorCipher.decrypt(new byte[]{}, "") + delay;
			Logger.debug(XorCipher.decrypt(new byte[]{}, ""), __msg);
			sendEmptyMessageDelayed(taskId, delay);
		}

		@Override
		public void handleMessage(Message msg) {
			// Every message, whatever its what value, leads to the same upload pass.
			super.handleMessage(msg);
			String __msg = XorCipher.decrypt(new byte[]{}, "") + msg.what;
			Logger.debug(XorCipher.decrypt(new byte[]{}, ""), __msg);
			EventUploader.uploadPending();
		}
	}
}
