/*
 * Uploads stored events in batches. canUpload first requires a connection and a non-empty
 * EventStore. Each round trims expired rows, loads a batch, checks each event by name with
 * HttpClient.isReachable, and hands the succeeded and failed ids to two different EventStore
 * calls. The loop stops on an empty batch, on the finished flag, or after 21 rounds; any Throwable
 * is caught and logged.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.cleanup.event.EventRecord;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import mimo_1011.xor.XorCipher;

public class EventUploader {

	private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

	public static void uploadPending() {
		try {
			if (!canUpload()) {
				return;
			}
			Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));

			int round = 0;
			// round runs from 0 to 20 inclusive, so at most 21 batches per call.
			while (round <= 20) {
				EventStore.getInstance().trimExpired();

				EventQueryResult queryResult = EventStore.getInstance().loadEvents();
				if (null == queryResult || null == queryResult.events || queryResult.events.size() <= 0) {
					Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
					return;
				}

				ArrayList<Integer> successIds = new ArrayList<>();
				ArrayList<Integer> failedIds = new ArrayList<>();

				for (EventRecord event : queryResult.events) {
					boolean ok = HttpClient.isReachable(event.getEventName());
					if (ok) {
						// The ids collected for deletion are the values from getType.
						successIds.add(event.getType());
					} else {
						failedIds.add(event.getType());
					}
				}

				if (successIds.size() > 0) {
					EventStore.getInstance().deleteByIds(successIds);
				}
				if (failedIds.size() > 0) {
					// Failed ids go to a separate EventStore call rather than being left out.
					EventStore.getInstance().deleteIdsInTransaction(failedIds);
				}

				round++;
				if (queryResult.finished) {
					Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
					return;
				}
			}
		} catch (Throwable err) {
			String __msg = XorCipher.decrypt(new byte[]{}, "") + err.getMessage();
			Logger.debug(TAG, __msg);
		}
	}

	private static boolean canUpload() {
		if (CommonUtil.isEmpty(TAG)) {
			Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
			return false;
		}
		if (!NetworkUtils.isNetworkConnected()) {
			Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
			return false;
		}
		// An empty store means there is nothing to send, so no rounds run.
		if (EventStore.getInstance().getRowCount() == 0) {
			Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
			return false;
		}
		return true;
	}
}
