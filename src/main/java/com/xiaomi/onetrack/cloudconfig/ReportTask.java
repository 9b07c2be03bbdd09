/*
 * Runnable that walks the event list in a payload and, for each event whose reported subtype
 * exceeds the stored count in EventConfigManager, posts a delayed message on CloudConfigManager's
 * handler. CloudConfigManager.shouldRequest must also allow the event, and the shared pending map
 * is checked and then set so that an event already waiting gets no second message. The message
 * carries the event name as its object with what set to 0.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import mimo_1011.xor.XorCipher;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportTask implements Runnable {

	public final CloudConfigManager sender;
	public final JSONObject payload;

	public ReportTask(CloudConfigManager cloudConfigManager, JSONObject jSONObject) {
		this.sender = cloudConfigManager;
		this.payload = jSONObject;
	}

	@Override
	public void run() {
		Logger.debug(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

		JSONArray eventList = payload.optJSONArray(XorCipher.decrypt(new byte[]{}, ""));
		if (null != eventList) {
			for (int i = 0; i < eventList.length(); i++) {
				JSONObject event = eventList.optJSONObject(i);
				// Null array entries give an empty name and are skipped below.
				String eventName = event == null ? "" : event.optString(XorCipher.decrypt(new byte[]{}, ""));
				String msg = XorCipher.decrypt(new byte[]{}, "") + eventName;
				Logger.debug(XorCipher.decrypt(new byte[]{}, ""), msg);

				if (!TextUtils.isEmpty(eventName)) {
					int subType = event == null ? 0 : event.optInt(XorCipher.decrypt(new byte[]{}, ""));
					int currentCount = EventConfigManager.getInstance().getInt(eventName);
					boolean hasLeft = CloudConfigManager.shouldRequest(eventName);
					// A missing key counts as not pending.
					boolean pending = CloudConfigManager.getPendingMap().containsKey(eventName) && CloudConfigManager.getPendingMap().get(eventName);
					msg = XorCipher.decrypt(new byte[]{}, "") + currentCount + XorCipher.decrypt(new byte[]{}, "") + subType + XorCipher.decrypt(new byte[]{}, "") + hasLeft + XorCipher.decrypt(new byte[]{}, "") + pending;
					Logger.debug(XorCipher.decrypt(new byte[]{}, ""), msg);

					// 判断条件：缓存中有，并且事件要大于缓存的事件值，并且是可发的(已开), 并且当前没有上报的任务在等待
					if (subType > 0 && subType > currentCount && hasLeft && !pending) {
						// Example: subtype 5, stored count 3, shouldRequest true, not pending, so
						// a message is queued; subtype 3 with count 3 is skipped, as is any
						// subtype of 0.
						Message msg_send = Message.obtain();
						msg_send.what = 0;
						msg_send.obj = eventName;
						//随机上报时间
						long delayMillis = (long) (Math.random() * 1.8E06);
						// The delay is uniform in [0, 1,800,000) ms, up to 30 minutes, so devices
						// do not request at the same moment.
						msg = XorCipher.decrypt(new byte[]{}, "") + delayMillis + XorCipher.decrypt(new byte[]{}, "");
						Logger.debug(XorCipher.decrypt(new byte[]{}, ""), msg);
						CloudConfigManager.getHandler().sendMessageDelayed(msg_send, delayMillis);
						// Set after queuing so that a later run for the same event, before the
						// message is handled, sees it as pending.
						CloudConfigManager.getPendingMap().put(eventName, true);
					}
				}
			}
		}

	}
}
