/*
 * Fetches a cloud configuration over HTTP, keeps it in preferences with an expiry time, and turns
 * its list section into a map from app id to interval. refreshIfNeeded calls fetchConfig only when
 * isExpired says so, while fetchNow fetches without that check. fetchConfig builds device and app
 * parameters, posts them to the URL held by ConfigStore, and passes the response to applyConfig,
 * which saves the config and version and sets the next expiry. getIntervals fills the static
 * intervalCache from the saved config on first use; applyConfig never clears it, so the first
 * values it loads stay in use for the life of the class.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsUtil;
import com.xiaomi.onetrack.util.StringUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import mimo_1011.xor.XorCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

	private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

	public static final String KEY_APP_ID = XorCipher.decrypt(new byte[]{}, "");
	private static final String KEY_INTERVAL = XorCipher.decrypt(new byte[]{}, "");
	private static final String KEY_LIST = XorCipher.decrypt(new byte[]{}, "");
	/**
	 * 172,800,000 ms is 48 hours. A stored expiry further ahead than this cannot have been set by
	 * applyConfig, such as after the device clock is set back, and isExpired treats it as stale.
	 */
	private static final long EXPIRE_INTERVAL_MS = 172800000L;

	private static final String CUSTOM_VALUE = XorCipher.decrypt(new byte[]{}, "");

	/**
	 * Filled only by getIntervals; entries with a non-positive app id or interval are skipped.
	 */
	private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();

	public static void fetchAsync() {
		TaskExecutor.execute(new FetchConfigTask());
	}

	public static void refreshIfNeeded() {
		if (isExpired()) {
			fetchConfig();
		} else {
			Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
		}
	}

	public static Map<Integer, Integer> getIntervals() {
		try {
			// Returns the shared concurrent map itself, so callers see the cache and not a
			// snapshot.
			if (!intervalCache.isEmpty()) return intervalCache;

			String raw = PrefsUtil.getCloudConfig();
			if (!TextUtils.isEmpty(raw)) {
				JSONObject obj = new JSONObject(raw);
				JSONArray items = obj.optJSONArray(KEY_LIST);
				// If the saved config has no list array, optJSONArray gives null and the exception
				// is caught below, so the defaults are returned; entries read before a bad item
				// stay cached.
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					int appId = item.optInt(KEY_APP_ID);
					int interval = item.optInt(KEY_INTERVAL);
					if (appId > 0 && interval > 0) {
						intervalCache.put(appId, interval);
					}
				}
			}
		} catch (Exception e) {
			String __msg = XorCipher.decrypt(new byte[]{}, "") + e.toString();
			Logger.debug(TAG, __msg);
		}

		// Defaults come back as a fresh map and are not cached, so the saved config is reparsed on
		// each call until it yields a valid entry.
		if (intervalCache.isEmpty()) {
			return defaultIntervals();
		}
		return intervalCache;
	}

	public static void fetchNow() {
		fetchConfig();
	}

	/**
	 * Offline counts as not expired so no fetch is tried; no saved config counts as expired.
	 * Example: expiry 72 h ahead gives a gap over 48 h, so true; expiry 10 h ahead gives false.
	 */
	private static boolean isExpired() {
		if (!NetworkUtils.isNetworkConnected()) {
			Logger.info(TAG, XorCipher.decrypt(new byte[]{}, ""));
			return false;
		}

		String raw = PrefsUtil.getCloudConfig();
		if (TextUtils.isEmpty(raw)) {
			return true;
		}

		long expiredTime = PrefsUtil.getExpireTime();
		return expiredTime < System.currentTimeMillis() || (expiredTime - System.currentTimeMillis()) > EXPIRE_INTERVAL_MS;
	}

	/**
	 * Only IOException is caught here; other runtime failures reach the caller.
	 */
	private static void fetchConfig() {
		String Tag = TAG;
		if (CommonUtil.isEmpty(Tag)) {
			return;
		}

		Map<String, String> params = new HashMap<>();
		try {
			String did = OaidManager.getInstance().getOaid(AppContext.getContext());
			// The advertising id is replaced by an upper-case hex digest only when
			// StringUtil.needsHash says so.
			if (StringUtil.needsHash(did)) {
				did = DigestUtils.digestStringHexUpper(did);
			}
			params.put(XorCipher.decrypt(new byte[]{}, ""), did);
			params.put(XorCipher.decrypt(new byte[]{}, ""), CommonUtil.getModel());
			params.put(XorCipher.decrypt(new byte[]{}, ""), CommonUtil.getAndroidVersion());
			String miui = CommonUtil.isMiui() ? XorCipher.decrypt(new byte[]{}, "") : XorCipher.decrypt(new byte[]{}, "");
			params.put(XorCipher.decrypt(new byte[]{}, ""), miui);
			params.put(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
			params.put(XorCipher.decrypt(new byte[]{}, ""), AppContext.getVersionName());
			params.put(XorCipher.decrypt(new byte[]{}, ""), CommonUtil.getLanguage());
			params.put(XorCipher.decrypt(new byte[]{}, ""), DeviceUtil.getDeviceInfo());
			params.put(XorCipher.decrypt(new byte[]{}, ""), CommonUtil.getResolution());
			params.put(XorCipher.decrypt(new byte[]{}, ""), CUSTOM_VALUE);

			String host = ConfigStore.getInstance().getUrl();
			String configRsp = HttpClient.postMap(host, params, true);
			String __msg = XorCipher.decrypt(new byte[]{}, "") + host + XorCipher.decrypt(new byte[]{}, "") + configRsp;
			Logger.debug(Tag, __msg);
			applyConfig(configRsp);
		} catch (IOException err) {
			String __msg = XorCipher.decrypt(new byte[]{}, "") + err.toString();
			Logger.debug(TAG, __msg);
		}
	}

	/**
	 * Used whenever the saved config yields no valid app id and interval pair.
	 */
	private static HashMap<Integer, Integer> defaultIntervals() {
		HashMap<Integer, Integer> base = new HashMap<>();
		base.put(1, 1000);
		base.put(2, 15000);
		base.put(3, 900000);
		return base;
	}

	/**
	 * Only a response with code 0 is used; the store section is applied to ConfigStore before the
	 * whole config and version are saved.
	 */
	private static void applyConfig(String raw) {
		if (TextUtils.isEmpty(raw)) {
			return;
		}
		try {
			JSONObject root = new JSONObject(raw);
			int code = root.optInt(XorCipher.decrypt(new byte[]{}, ""));
			if (code == 0) {
				String ver = root.optString(XorCipher.decrypt(new byte[]{}, ""));
				JSONObject config = root.optJSONObject(XorCipher.decrypt(new byte[]{}, ""));
				if (null != config) {
					JSONObject storeConfig = config.optJSONObject(XorCipher.decrypt(new byte[]{}, ""));
					if (storeConfig != null) {
						ConfigStore.getInstance().apply(storeConfig);
					}
					PrefsUtil.saveCloudConfig(config.toString());
					PrefsUtil.saveVersion(ver);
				}
				// Next expiry is 24 h plus a random 0 to 24 h, so 24 to 48 h ahead, inside
				// EXPIRE_INTERVAL_MS and spread across devices; it is set even when the response
				// has no config object.
				long next = System.currentTimeMillis() + 24 * 3600 * 1000 + new Random().nextInt(24 * 3600 * 1000);
				PrefsUtil.setExpireTime(next);
			}
		} catch (JSONException e) {
			String __msg = XorCipher.decrypt(new byte[]{}, "") + e.toString();
			Logger.debug(TAG, __msg);
		}
	}
}
