/*
 * Fetches per-package configuration from a remote service and stores the returned items through
 * EventConfigManager. sendRequest collects device and app parameters plus a JSON body of each
 * package's locally stored payload, posts them, and passes the reply to parseResponse. A static
 * AtomicBoolean lets only one request run at a time. Two static maps shared across calls decide
 * when to ask again: requestTimes holds each package's next allowed request time, and refreshFlags
 * marks packages to refetch after a user change. Each returned item is saved as a replacement, as
 * a merge of its extras list, or as a bare skip record, each with a validity deadline one to two
 * days ahead that isCacheStale later checks.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.HashUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.PrefsUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.StringUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import mimo_1011.xor.XorCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端配置管理器。
 *
 * 负责向云端请求配置、管理请求频率限制（30分钟防抖）、
 * 处理响应中的配置项，并将结果保存到 {@link EventConfigManager}。
 *
 * 主线程 Handler 接收配置 JSON 字符串，
 * 通过 {@link ConfigMessageTask} / {@link ConfigSendTask} 交给 {@link TaskExecutor} 执行。
 */
public class CloudConfigManager {
    /**
     * Besides tagging log lines, this value is the key passed to CommonUtil.isDisabled in
     * sendRequest, so changing it affects both.
     */
    private static final String LOG_TAG = XorCipher.decrypt(new byte[]{}, "");
    // 请求间隔：30分钟（毫秒）
    private static final long REQUEST_INTERVAL_MILLIS = 1800000;
    // 缓存最大有效期：2天（毫秒）
    private static final long MAX_CACHE_AGE_MILLIS = 172800000;

    // 服务端返回状态码：0 表示成功
    private static final int STATUS_OK = 0;
    /**
     * Field names used in the request body and in response items: the package key names an item,
     * the data key carries its payload, the action key picks the save path in applyItem, the
     * sample-rate key is compared with the local threshold, and the extra-list, item-id and state
     * keys drive the extras merge.
     */
    public static final String KEY_VERSION = XorCipher.decrypt(new byte[]{}, "");
    public static final String KEY_ITEM_ID = XorCipher.decrypt(new byte[]{}, "");
    public static final String KEY_EXTRA_LIST = XorCipher.decrypt(new byte[]{}, "");
    public static final String KEY_TIMESTAMP = XorCipher.decrypt(new byte[]{}, "");
    public static final String KEY_WEIGHT = XorCipher.decrypt(new byte[]{}, "");
    public static final String KEY_SOURCE = XorCipher.decrypt(new byte[]{}, "");
    public static final String KEY_ENABLED = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_DATA = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_PACKAGE = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_LIST = XorCipher.decrypt(new byte[]{}, "");
    public static final String KEY_SAMPLE_RATE = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_ACTION = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_STATE = XorCipher.decrypt(new byte[]{}, "");
    /**
     * An extra whose state field equals this value is removed from the merged list in mergeArrays
     * rather than stored.
     */
    private static final String VALUE_DISABLED = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Sent unchanged as one of the request parameters on every call.
     */
    private static final String VALUE_CHANNEL = XorCipher.decrypt(new byte[]{}, "");

    // 是否正在请求中（防止并发）
    private static AtomicBoolean requesting = new AtomicBoolean(false);
    // 各配置项的下次允许请求时间
    private static ConcurrentHashMap<String, Long> requestTimes = new ConcurrentHashMap<>();

    // 默认权重
    private static final int DEFAULT_WEIGHT = 100;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_EXTENDED = 2;
    private static final int ERROR_NONE = 0;

    // 主线程Handler，用于接收配置JSON字符串
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    private static ConcurrentHashMap<String,Boolean> pendingMap = new ConcurrentHashMap<>();
    // 需要强制刷新的配置项（用户切换时置位）
    private static ConcurrentHashMap<String, Boolean> refreshFlags = new ConcurrentHashMap<>();
    // 缓存的用户ID，用于检测用户切换
    private static String cachedUserId = "";

    /**
     * Goes straight to sendRequest, with no isCacheStale or request-time check, so the caller must
     * decide which packages are due, for example with shouldRequest.
     */
    public static void requestConfig(List<String> packages) {
        sendRequest(packages);
    }

    public static ConcurrentHashMap<String, Boolean> getPendingMap() {
        return pendingMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * 标记请求时间：设置下一次允许的请求时间（当前时间 + 30分钟）
     *
     * @param packageList 要标记的配置项列表
     */
    private static void markRequestTimes(List<String> packageList) {
        // A null or empty list leaves requestTimes untouched.
        if (packageList == null || packageList.size() == 0) {
            return;
        }
        for (int index = 0; index < packageList.size(); index++) {
            // Each name gets the current time plus 1,800,000 ms; a package marked at t=0 stays
            // blocked until t=1,800,000.
            requestTimes.put(packageList.get(index), System.currentTimeMillis() + REQUEST_INTERVAL_MILLIS);
        }
    }

    /**
     * 判断指定配置项是否允许发起请求
     *
     * @param packageName 配置包名
     * @return true 表示30分钟频率限制已过，允许请求
     */
    public static boolean shouldRequest(String packageName) {
        // Consults only requestTimes; unlike isCacheStale it ignores the network state and the
        // stored record.
        return isRequestExpired(packageName);
    }

    /**
     * 判断指定配置项是否需要强制刷新
     *
     * @param packageName 配置包名
     * @return true 表示该配置项被标记为需刷新
     */
    private static boolean needsRefresh(String packageName) {
        // An absent key counts as not flagged. Flags become true only through onUserChanged and
        // are reset to false by markFresh and handleResponseList.
        return refreshFlags != null && refreshFlags.containsKey(packageName) && refreshFlags.get(packageName);
    }

    /**
     * 判断指定配置项的缓存是否过期
     *
     * 缓存过期的判定条件（满足任一即过期）：
     * 1. 记录时间 < 当前时间
     * 2. 记录时间 - 当前时间 > 2天
     * 3. 被标记为需要刷新
     *
     * 如果没有网络连接，则不触发刷新请求，返回 false。
     *
     * @param packageName 配置包名
     * @return true 表示缓存已过期需要重新请求，false 表示缓存有效或无网络
     */
    private boolean isCacheStale(String packageName) {
        // With no network the cache is reported as fresh, so requestIfDue sends nothing.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
            return false;
        }
        EventRecord entry = EventConfigManager.getInstance().getEntry(packageName);
        // A package with no stored record is always treated as stale.
        if (entry == null) {
            return true;
        }
        // createTime holds the validity deadline written by handleResponseList, not the moment the
        // record was made.
        long createTime = entry.createTime;
        // A deadline already passed is stale; a deadline of now+100,000 ms is fresh unless
        // flagged; a deadline 3 days ahead (259,200,000 ms, above the 172,800,000 ms cap, as after
        // the clock is set back) is also stale.
        return createTime < System.currentTimeMillis() || createTime - System.currentTimeMillis() > MAX_CACHE_AGE_MILLIS || needsRefresh(packageName);
    }

    /**
     * 判断请求是否已过期（是否可以再次请求）
     *
     * 判定规则：
     * - 从未请求过（time == null）：允许
     * - 下次允许请求时间已过：允许
     * - 下次允许请求时间距今超过 30 分钟（时钟被调整）：允许
     * - 其余情况：不允许
     *
     * @param packageName 配置包名
     * @return true 表示允许请求
     */
    private static boolean isRequestExpired(String packageName) {
        Long time = requestTimes.get(packageName);
        // 从未请求过，允许
        if (time == null) {
            return true;
        }
        // Marked at t=0 the stored time is 1,800,000; at t=1,900,000 the difference is −100,000,
        // so requesting is allowed again.
        if (time - System.currentTimeMillis() < 0) {
            return true;
        }
        // A stored time more than 30 minutes ahead can only follow a clock moved back after
        // marking; it counts as expired so the moved clock cannot stretch the wait.
        if (time - System.currentTimeMillis() > REQUEST_INTERVAL_MILLIS) {
            return true;
        }
        // Example: marked at t=0 and checked at t=600,000, the difference is 1,200,000, which
        // passes neither test, so the request is refused.
        return false;
    }

    /**
     * 私有构造，初始化时加载缓存的用户ID
     */
    private CloudConfigManager() {
        // Runs once, when InstanceHolder is initialised; the local variable shadows the static
        // field, which is written through this.cachedUserId.
        String cachedUserId = PrefsUtil.getUserId();
        // 加载上次缓存的用户ID，如果没有则从系统获取
        if (!TextUtils.isEmpty(cachedUserId)) {
            this.cachedUserId = cachedUserId;
        } else {
            // When nothing is persisted yet, the id from CommonUtil is both cached and saved so
            // later starts find it in prefs.
            String mid = CommonUtil.getUserId();
            if (!TextUtils.isEmpty(mid)) {
                this.cachedUserId = mid;
                PrefsUtil.setUserId(mid);
            }
        }
    }

    /**
     * 静态 holder 实现线程安全单例，懒加载首次访问时初始化。
     *
     * @return CloudConfigManager 单例
     */
    public static CloudConfigManager getInstance() {
        // The holder class is initialised on first use, and JVM class initialisation guarantees
        // the constructor runs only once even under concurrent callers.
        return InstanceHolder.getInstance();
    }

    /**
     * 异步请求指定配置项的最新信息。
     *
     * @param packageName 配置包名
     */
    public void requestAsync(String packageName) {
        // Hands this manager and the package name to a ConfigSendTask queued on TaskExecutor
        // instead of doing the work on the calling thread.
        TaskExecutor.execute(new ConfigSendTask(this, packageName));
    }

    /**
     * Runs on the caller's thread and sends a one-item request only when isCacheStale says so; the
     * 30-minute requestTimes limit is not consulted on this path.
     */
    public void requestIfDue(String packageName) {
        if (isCacheStale(packageName)) {
            ArrayList<String> packages = new ArrayList<>();
            packages.add(packageName);
            sendRequest(packages);
        } else {
            Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
        }
    }

    /**
     * Performs the network call synchronously on the calling thread, so it should be reached
     * through a background task.
     */
    private static void sendRequest(List<String> packages) {
        Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + packages.toString());
        // When the switch keyed by LOG_TAG is disabled, nothing is sent and the requesting flag is
        // left untouched.
        if (CommonUtil.isDisabled(LOG_TAG)) {
            return;
        }
        // 防并发：仅当前无请求进行中时才发起新请求
        if (!requesting.compareAndSet(false, true)) {
            // A caller that loses this race returns at once; its packages are neither sent nor
            // queued for later.
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        try {
            // OAID与MID
            String mid = CommonUtil.getUserId();
            // A non-empty id refreshes both the cached and the persisted copy; an empty id leaves
            // them unchanged but is still sent as read.
            if (!TextUtils.isEmpty(mid)) {
                cachedUserId = mid;
                PrefsUtil.setUserId(mid);
            }
            Context context = AppContext.getContext();
            // 获取 OAID
            String oaid = OaidManager.getInstance().getOaid(context);
            if (StringUtil.isNotEmpty(oaid)) {
                // The OAID is only ever sent in hashed form; an empty value is sent as is.
                oaid = HashUtil.hash(oaid);
            }
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), oaid);
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), CommonUtil.getOsVersion());
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), CommonUtil.getDeviceId());
            // One of two fixed values, chosen by CommonUtil.isInternational.
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), CommonUtil.isInternational() ? XorCipher.decrypt(new byte[]{}, "") : XorCipher.decrypt(new byte[]{}, ""));
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), AppContext.getAppVersion());
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), CommonUtil.getRegion());
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), DeviceUtil.getModel());
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), mid);
            // 配置项请求体（JSON 数组）
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), buildRequestBody(packages));
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), AppContext.getAppPackageName());
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), VALUE_CHANNEL);
            paramMap.put(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

            // The endpoint is read from ConfigStore on every request, so a changed URL takes
            // effect on the next call.
            String configUrl = ConfigStore.getInstance().getConfigUrl();
            Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + configUrl);
            String response = HttpClient.postMap(configUrl, paramMap, true);
            Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + response);
            // 成功时标记请求时间，更新缓存
            parseResponse(response, packages);
        } catch (Exception e) {
            // Failures while building or posting are logged at error level; since parseResponse is
            // not reached, request times stay unmarked and the packages remain eligible.
            Logger.error(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + e.getMessage());
        } finally {
            // Clearing the flag in finally keeps a failed or thrown request from blocking every
            // later one.
            requesting.set(false);
        }
    }


    /**
     * 标记某个配置项为已刷新（重置刷新标志）。
     *
     * @param packageName 配置包名
     */
    public void markFresh(String packageName) {
        // Stores false rather than removing the key, so the package stays in refreshFlags and can
        // be flipped again by onUserChanged.
        refreshFlags.put(packageName, false);
    }

    /**
     * 解析服务端返回的 JSON 响应，提取配置项列表并更新本地缓存。
     *
     * @param response 服务端返回的 JSON 字符串
     * @param packages 本次请求的配置包名列表（用于标记请求时间）
     */
    public static void parseResponse(String response, List<String> packages) {
        // 参数校验，空则直接返回
        if (TextUtils.isEmpty(response)) {
            // A null or empty response marks nothing, so the same packages may be requested again
            // straight away.
            return;
        }
        try {
            JSONObject root = new JSONObject(response);
            // optInt returns 0 when the field is missing, so a reply without a status code is
            // handled like a success.
            int code = root.optInt(XorCipher.decrypt(new byte[]{}, ""));
            if (code == STATUS_OK) {
                // Request times are marked only for a success status, and before the items are
                // handled, so a later failure in item handling still starts the 30-minute wait.
                markRequestTimes(packages);
                JSONObject data = root.optJSONObject(XorCipher.decrypt(new byte[]{}, ""));
                JSONArray items = data.optJSONArray(KEY_LIST);
                handleResponseList(items, packages);
            }
        } catch (Exception e) {
            // Parse and handling errors are swallowed here and only logged at debug level; callers
            // never see them.
            String sb = XorCipher.decrypt(new byte[]{}, "") +
                    e.toString();
            Logger.debug(LOG_TAG, sb);
        }
    }

    /**
     * 当前用户切换时调用，将所有配置项标记为需要刷新。
     *
     * @param newUserId 新用户ID
     */
    public void onUserChanged(String newUserId) {
        // Nothing happens if either id is empty or the ids match.
        if (TextUtils.isEmpty(cachedUserId) || TextUtils.isEmpty(newUserId) || TextUtils.equals(cachedUserId, newUserId)) {
            return;
        }
        // Only packages already present in refreshFlags are flipped; a package never recorded
        // there stays unflagged.
        for (Map.Entry<String, Boolean> entry : refreshFlags.entrySet()) {
            entry.setValue(true);
        }
    }

    /**
     * 构建请求体 JSON 数组，每个配置项包含本地保存的数据。
     *
     * @param packages 配置包名列表
     * @return JSON 数组字符串
     */
    private static String buildRequestBody(List<String> packages) {
        // Each element carries the package name and its locally stored payload, so the service can
        // compare against what the device holds.
        JSONArray array = new JSONArray();
        try {
            JSONObject item;
            for (int index = 0; index < packages.size(); index++) {
                item = new JSONObject();
                String packageName = packages.get(index);
                item.put(KEY_PACKAGE, packageName);
                // 需要刷新的配置项不带本地数据
                if (needsRefresh(packageName)) {
                    // Flagged packages send an empty payload instead of the stored one.
                    item.put(KEY_DATA, "");
                } else {
                    item.put(KEY_DATA, EventConfigManager.getInstance().getString(packageName));
                }
                array.put(item);
            }
        } catch (Exception e) {
            // On a failure the array built so far is still returned, so the body may list fewer
            // packages than requested.
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * 处理服务端返回的配置列表，根据 Action 值分发到对应的处理逻辑。
     *
     * @param list     服务端返回的配置项 JSON 数组
     * @param packages 本次请求的包名列表，用于对比是否有配置项缺失
     */
    private static void handleResponseList(JSONArray list, List<String> packages) throws JSONException {
        Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
        // MAX_CACHE_AGE_MILLIS / 2 is 86,400,000 ms, so the deadline falls between now+1 day and
        // just under now+2 days; the random part spreads later refreshes so packages do not all
        // expire together.
        long nextTime = System.currentTimeMillis() + MAX_CACHE_AGE_MILLIS / 2 + new Random().nextInt((int) (MAX_CACHE_AGE_MILLIS / 2));
        // A missing or empty list still writes a default record for every requested package, which
        // holds off refetching until the deadline.
        if (list == null || list.length() <= 0) {
            // 响应为空时为所有请求项写入默认记录
            saveListAsItems(packages, nextTime);
            return;
        }
        List<String> receivedPackages = new ArrayList<>();
        for (int index = 0; index < list.length(); index++) {
            JSONObject item = list.optJSONObject(index);
            // Null items and items without a package name are skipped and not counted as received.
            String name = item == null ? "" : item.optString(KEY_PACKAGE);
            Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + name);
            if (!TextUtils.isEmpty(name)) {
                receivedPackages.add(name);
                applyItem(name, item, nextTime);
            }
        }
        // 本次请求的包名可能有部分服务端未下发，为其写入默认记录
        saveListIfChanged(packages, nextTime, receivedPackages);
        // Runs over packages after saveListIfChanged, which removes the received names from this
        // same list whenever the counts differ.
        for (String name : packages) {
            // 重置刷新标志
            refreshFlags.put(name, false);
        }
    }

    /**
     * 根据 Action 值处理单个配置项。
     *
     * @param packageName 配置包名
     * @param item        服务端返回的配置项 JSON 对象
     */
    private static void applyItem(String packageName, JSONObject item, long validityTimestamp) throws JSONException {
        // 服务端返回的值
        int weight = item == null ? 0 : item.optInt(KEY_SAMPLE_RATE);
        // 本地保存的阈值
        int threshold = EventConfigManager.getInstance().getInt(packageName);
        Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + threshold + XorCipher.decrypt(new byte[]{}, "") + weight);
        // 本地阈值大于0且服务端值低于阈值时，只记录下次检查时间
        if (threshold > 0 && weight < threshold && !needsRefresh(packageName)) {
            // Example: local threshold 50 and served rate 30 with no refresh flag saves only the
            // name and deadline. A missing rate reads as 0, so any positive threshold leads here.
            saveSkipItem(item, validityTimestamp);
            return;
        }
        // A null item yields −1, which falls to the log-only branch unless the package is flagged.
        int action = item != null ? item.optInt(KEY_ACTION) : -1;
        Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + action);
        // Actions 0 and 1, or any flagged package, replace the stored record while keeping the old
        // extras list when the reply omits one.
        if (action == 0 || action == 1 || needsRefresh(packageName)) {
            saveItemWithExtras(item, validityTimestamp, weight);
        } else if (action == 2) {
            // Action 2 keeps the stored extras and merges the served ones into them through
            // mergeExtras.
            saveItem(item, validityTimestamp);
        } else {
            Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
        }
    }

    /**
     * Saves only when the item carries an extras list; if mergeExtras fails, the record is saved
     * with null extras.
     */
    private static void saveItem(JSONObject item, long validityTimestamp) {
        List<EventRecord> logPackages = new ArrayList<>();
        if (item != null && item.has(KEY_EXTRA_LIST)) {
            EventRecord logPackage = new EventRecord();
            logPackage.payload = item.optString(KEY_DATA);
            logPackage.eventName = item.optString(KEY_PACKAGE);
            logPackage.checksum = parseWeight(item);
            logPackage.createTime = validityTimestamp;
            logPackage.extras = mergeExtras(logPackage.eventName, item);
            logPackages.add(logPackage);
        } else {
            Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
        }
        if (!logPackages.isEmpty()) {
            // Persistence is asynchronous, so a getEntry call right after may still return the
            // previous record.
            EventConfigManager.getInstance().saveEntriesAsync(logPackages);
        } else {
            Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
        }
    }

    /**
     * 保存被跳过的配置项记录。
     * 只写入包名和下次检查时间，避免重复请求。
     *
     * @param item 服务端返回的配置项 JSON
     */
    private static void saveSkipItem(JSONObject item, long validityTimestamp) {
        // The record has no payload or weight, only the name and the deadline, which is enough for
        // isCacheStale to treat the package as fresh until then.
        List<EventRecord> logPackages = new ArrayList<>();
        if (item != null) {
            EventRecord logPackage = new EventRecord();
            logPackage.eventName = item.optString(KEY_PACKAGE);
            logPackage.createTime = validityTimestamp;
            logPackages.add(logPackage);
        }
        if (!logPackages.isEmpty()) {
            EventConfigManager.getInstance().saveEntriesAsync(logPackages);
        } else {
            Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
        }
    }

    /**
     * 解析权重值，范围 0-100，非法值回退到默认值。
     *
     * @param item 配置项 JSON
     * @return 解析后的权重值
     */
    private static int parseWeight(JSONObject item) {
        int weight = DEFAULT_WEIGHT;
        try {
            // A missing value gives 100; 150 or −1 fall outside 0–100 and also give 100, while 0
            // and 100 are kept.
            int parsedWeight = item.optInt(KEY_WEIGHT, DEFAULT_WEIGHT);
            if (parsedWeight >= 0 && parsedWeight <= 100) {
                weight = parsedWeight;
            }
        } catch (Exception e) {
            String message = XorCipher.decrypt(new byte[]{}, "") + e.getMessage();
            Logger.debug(LOG_TAG, message);
        }
        return weight;
    }

    /**
     * 保存配置项的完整信息（包含扩展字段 KEY_EXTRA_LIST）。
     *
     * 当服务端响应中不包含 KEY_EXTRA_LIST 时，
     * 从本地已有记录中复制扩展列表到该项中，避免被覆盖。
     *
     * @param item 服务端返回的配置项 JSON
     */
    private static void saveItemWithExtras(JSONObject item, long validityTimestamp, int threshold) throws JSONException {
        // Replaces the stored record; the item JSON is changed in place and then stored whole as
        // the record's extras.
        List<EventRecord> logPackages = new ArrayList<>();
        if (item != null) {
            EventRecord logPackage = new EventRecord();
            logPackage.payload = item.optString(KEY_DATA);
            logPackage.eventName = item.optString(KEY_PACKAGE);
            logPackage.checksum = parseWeight(item);
            logPackage.createTime = validityTimestamp;

            // 响应中没有扩展列表时，从本地记录恢复已有的扩展列表，避免数据丢失
            if (!item.has(KEY_EXTRA_LIST)) {
                // Carries over the previously stored extras list when the reply omits one, so a
                // replacement does not drop it.
                EventRecord oldPackage = EventConfigManager.getInstance().getEntry(logPackage.eventName);
                if (oldPackage != null && oldPackage.extras != null && oldPackage.extras.optJSONArray(KEY_EXTRA_LIST) != null) {
                    item.put(KEY_EXTRA_LIST, oldPackage.extras.optJSONArray(KEY_EXTRA_LIST));
                }
            }
            logPackage.extras = item;
            logPackages.add(logPackage);
        }
        if (!logPackages.isEmpty()) {
            EventConfigManager.getInstance().saveEntriesAsync(logPackages);
        } else {
            Logger.debug(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
        }
    }

    /**
     * 合并请求项与本地缓存的扩展字段列表。
     *
     * 合并逻辑为：
     *   1. 读取本地已缓存的 KEY_EXTRA_LIST
     *   2. 与响应项的 KEY_EXTRA_LIST 合并（已存在的项被覆盖，新项追加）
     *   3. 跳过 KEY_STATE 为 VALUE_DISABLED 的项
     *
     * @param packageName    配置包名，用于查询本地缓存
     * @param requestPackage 当前项的原始 JSON
     * @return 合并后的 JSON，异常时返回 null
     */
    private static JSONObject mergeExtras(String packageName, JSONObject requestPackage) {
        // Changes requestPackage in place and returns it; on any exception it returns null, which
        // saveItem stores as the extras.
        try {
            EventRecord cachedPackage = EventConfigManager.getInstance().getEntry(packageName);
            JSONArray cachedExtras = cachedPackage != null && cachedPackage.extras != null ? cachedPackage.extras.optJSONArray(KEY_EXTRA_LIST) : null;
            JSONArray requestExtras = requestPackage.optJSONArray(KEY_EXTRA_LIST);
            // When both lists are absent mergeArrays returns null, and org.json's put with a null
            // value removes the key.
            requestPackage.put(KEY_EXTRA_LIST, mergeArrays(cachedExtras, requestExtras));
            return requestPackage;
        } catch (Exception e) {
            String sb = XorCipher.decrypt(new byte[]{}, "") + e.toString();
            Logger.error(LOG_TAG, sb);
            return null;
        }
    }

    /**
     * 合并两个 JSON 扩展数组，合并策略：
     *
     * - 遍历 requestExtras，对每个项先从 cachedExtras 删除同 ITEM_ID 的旧项（覆盖）
     * - KEY_STATE 为 VALUE_DISABLED 的项不加入返回结果（跳过）
     * - 其余项加入 cachedExtras
     */
    private static JSONArray mergeArrays(JSONArray cachedExtras, JSONArray requestExtras) {
        // Example: cached [{id:a},{id:b}] and served [{id:b, disabled state},{id:c}] remove b,
        // skip the disabled b and append c, giving [{id:a},{id:c}]. Replaced items move to the
        // end, and only the first cached match per served id is removed.
        try {
            if (requestExtras != null) {
                for (int index = 0; index < requestExtras.length(); index++) {
                    JSONObject requestExtra = requestExtras.optJSONObject(index);
                    String requestItemId = requestExtra.optString(KEY_ITEM_ID);
                    // 删除本地缓存中同 ID 的旧数据
                    if (cachedExtras != null) {
                        for (int i = 0; i < cachedExtras.length(); i++) {
                            JSONObject cachedExtra = cachedExtras.optJSONObject(i);
                            String cachedItemId = cachedExtra.optString(KEY_ITEM_ID);
                            if (TextUtils.equals(requestItemId, cachedItemId)) {
                                cachedExtras.remove(i);
                                break;
                            }
                        }
                    }
                    // 禁用状态的项不加入列表
                    if (requestExtra.has(KEY_STATE) && TextUtils.equals(requestExtra.optString(KEY_STATE), VALUE_DISABLED)) {
                        continue;
                    }
                    // The result array is created only when there is something to add and no
                    // cached list exists.
                    if (cachedExtras == null) {
                        cachedExtras = new JSONArray();
                    }
                    cachedExtras.put(requestExtra);
                }
            }
        } catch (Exception e) {
            String sb = XorCipher.decrypt(new byte[]{}, "") + e.toString();
            Logger.error(LOG_TAG, sb);
        }
        // When a cached list existed, the returned array is that same cached instance changed in
        // place.
        return cachedExtras;
    }

    /**
     * 当请求包名列表与服务端返回列表数量不一致时，
     * 为服务端未返回的包名写入默认记录。
     *
     * @param packages     原始请求的包名列表
     * @param respPackages 服务端返回的包名列表
     */
    private static void saveListIfChanged(List<String> packages, long validityTimestamp, List<String> respPackages) {
        try {
            // Counts are compared, not names. Example: requested [a,b,c] and received [a,c] differ
            // in size, removeAll leaves [b], and b gets a default record.
            if (packages.size() != respPackages.size()) {
                // 去掉已返回的包名，只保存未返回的
                packages.removeAll(respPackages);
                saveListAsItems(packages, validityTimestamp);
            }
        } catch (Exception e) {
            String message = XorCipher.decrypt(new byte[]{}, "") + e.toString();
            Logger.error(LOG_TAG, message);
        }
    }

    /**
     * 为给定包名写入默认权重的记录。
     *
     * @param packages 需要保存的包名列表
     */
    private static void saveListAsItems(List<String> packages, long validityTimestamp) {
        // Default records carry weight 100 and no payload; an empty list still results in a save
        // call with no entries.
        try {
            List<EventRecord> logPackages = new ArrayList<>();
            for (int index = 0; index < packages.size(); index++) {
                String packageName = packages.get(index);
                EventRecord logPackage = new EventRecord();
                logPackage.eventName = packageName;
                logPackage.checksum = DEFAULT_WEIGHT;
                logPackage.createTime = validityTimestamp;
                logPackages.add(logPackage);
            }
            EventConfigManager.getInstance().saveEntriesAsync(logPackages);
        } catch (Exception e) {
            String message = XorCipher.decrypt(new byte[]{}, "") + e.toString();
            Logger.error(LOG_TAG, message);
        }
    }

    public void updateFromJson(JSONObject json) {
        // Passes this manager and the JSON to a ReportTask queued on TaskExecutor.
        TaskExecutor.execute(new ReportTask(this, json));
    }

    /**
     * 主线程 Handler，收到配置 JSON 字符串后交给后台任务处理。
     */
    public static class ConfigHandler extends Handler {
        /**
         * Only the static field creates an instance, bound to the main looper.
         */
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + msg.what);
            // Acts only on what equal to 0; other message codes are ignored.
            if (msg.what == STATUS_OK && msg.obj != null) {
                try {
                    // obj must be a String; any other type raises a ClassCastException that the
                    // catch below logs.
                    String responseStr = (String) msg.obj;
                    Logger.debug(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + responseStr);
                    // The string is handed to a ConfigMessageTask on TaskExecutor, keeping that
                    // work off the main-looper thread.
                    TaskExecutor.execute(new ConfigMessageTask(this, responseStr));
                } catch (Exception e) {
                    Logger.error(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + e.getMessage());
                }
            } else if (msg.what == STATUS_OK) {
                // A success code without a payload is only logged.
                Logger.debug(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            }
        }

    }

    /**
     * 静态 holder 实现线程安全单例，懒加载首次访问时初始化。
     */
    public static class InstanceHolder {
        private static final CloudConfigManager INSTANCE = new CloudConfigManager();

        private InstanceHolder() {
        }

        public static CloudConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
