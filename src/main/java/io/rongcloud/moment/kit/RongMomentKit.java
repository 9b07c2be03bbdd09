/*
 * Acts as the single entry point of the moment UI layer. It forwards setup, login, logout and auth
 * to RongMomentClient, and resolves user profiles through an LRU cache backed by a provider the
 * host supplies. Department lookups, moment clicks and update clearing go to listeners the host
 * registers. init must run before auth, because auth reads the stored context on a worker thread.
 * Profiles from the provider reach callers on the UI thread, while a cache hit or an empty id is
 * answered synchronously.
 */
package io.rongcloud.moment.kit;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import cn.rongcloud.rce.lib.CacheTask;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.kit.listener.OnClearMomentUpdateListener;
import io.rongcloud.moment.kit.listener.OnDeptSelectListener;
import io.rongcloud.moment.kit.listener.OnMomentClickListener;
import io.rongcloud.moment.kit.utils.EmojiUtil;
import io.rongcloud.moment.lib.RongMomentClient;
import io.rongcloud.moment.lib.executor.UiThreadExecutor;
import io.rongcloud.moment.lib.net.callback.MomentCallback;
import io.rongcloud.moment.lib.utils.CookieUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RongMomentKit {
    private final static String TAG = RongMomentKit.class.getSimpleName();
    private Context context;

    private OnMomentClickListener onMomentClick;
    private OnDeptSelectListener onDeptSelectListener;
    private UserInfoProvider mUserInfoProvider;
    private ContextProvider mContextProvider;
    private OnClearMomentUpdateListener onClearMomentUpdateListener;

    private static int mMaxUserInfoCacheSize = 150;
    /**
     * LruCache's default sizing counts one per entry, so the cache keeps up to 150 users and
     * evicts the least recently used one when a 151st distinct id is added.
     */
    private LruCache<String, UserInfo> mUserInfoCache = new LruCache<>(mMaxUserInfoCacheSize);

    private RongMomentKit() {
    }

    public static RongMomentKit getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, String cookie, String userId) {
        this.context = context;
        RongMomentClient.getInstance().init(context, appKey, cookie, userId);
        EmojiUtil.init(context);
    }

    public void auth() {
        // Starts a new thread on each call, so the cookie read and the auth request stay off the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cookie = CookieUtil.getCookie(context);
                String userId = RongIMClient.getInstance().getCurrentUserId();
                // Falls back to the user id stored by CacheTask when the IM client reports an
                // empty one.
                if (TextUtils.isEmpty(userId)) {
                    userId = CacheTask.getInstance().getUserId();
                }
                RongMomentClient.getInstance().auth(CookieUtil.cutCookie(cookie), userId);
            }
        }).start();
    }

    public void loginSuccess(String userId) {
        RongMomentClient.getInstance().loginSuccess(userId);
    }

    public void logout() {
        RongMomentClient.getInstance().closeMomentDb();
    }

    public void clearMomentUpdate() {
        if (onClearMomentUpdateListener != null) {
            onClearMomentUpdateListener.onClearMomentUpdate();
        }
    }

    public Context createConfigurationContext(Context context) {
        if (mContextProvider != null) {
            return mContextProvider.onCreateConfigurationContext(context);
        }
        // With no provider set, the given context is returned unchanged.
        return context;
    }

    public void setContextProvider(ContextProvider provider) {
        mContextProvider = provider;
    }

    public void setUserInfoProvider(UserInfoProvider provider) {
        mUserInfoProvider = provider;
    }

    public static void setUserInfoCacheSize(int cacheSize) {
        mMaxUserInfoCacheSize = cacheSize;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUserInfoCache.put(userInfo.getUserId(), userInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfo userInfo) {
        // EventBus delivers UserInfo events here on the main thread while this object is
        // registered, so profile updates posted elsewhere refresh the cache.
        refreshUserInfoCache(userInfo);
    }

    public void getUserInfo(final String userId, final UserInfoProvider.UserInfoCallback callback) {
        if (!TextUtils.isEmpty(userId)) {
            UserInfo userInfo = getUserInfoFromCache(userId);
            // A cached profile is used only if it carries a non-empty portrait URI; a cached entry
            // without one is fetched again from the provider.
            if (userInfo != null && userInfo.getPortraitUri() != null &&
                    !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                callback.getUserInfoCallback(userInfo);
                return;
            }
            if (mUserInfoProvider != null) {
                mUserInfoProvider.getUserInfo(userId, new UserInfoProvider.UserInfoCallback() {
                    @Override
                    public void getUserInfoCallback(final UserInfo userInfo) {
                        // A null result is neither cached nor passed on, so in that case the
                        // caller's callback is not invoked.
                        if (userInfo != null) {
                            mUserInfoCache.put(userId, userInfo);
                            // The cache is updated on whatever thread the provider answered on,
                            // while the caller's callback is posted to the UI thread.
                            UiThreadExecutor.runTask(new Runnable() {
                                @Override
                                public void run() {
                                    callback.getUserInfoCallback(userInfo);
                                }
                            });
                        }
                    }
                });
            } else {
                // With no provider set, the callback is never called, so a caller waiting on it
                // gets no answer.
                RLog.d(TAG, "mUserInfoProvider == null");
            }
        } else {
            RLog.e(TAG, "The first parameter of getUserInfo() is illegal. ");
            // An empty or null id is answered with null at once, on the calling thread.
            callback.getUserInfoCallback(null);
        }
    }

    public interface UserInfoProvider {

        void getUserInfo(String userId, UserInfoCallback callback);

        interface UserInfoCallback {
            void getUserInfoCallback(UserInfo userInfo);
        }
    }

    public interface ContextProvider {
        Context onCreateConfigurationContext(Context context);
    }

    public UserInfo getUserInfoFromCache(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return mUserInfoCache.get(userId);
    }

    public OnMomentClickListener getOnMomentClick() {
        return onMomentClick;
    }

    public void setOnMomentClick(OnMomentClickListener onMomentClick) {
        this.onMomentClick = onMomentClick;
    }

    public void setOnDeptSelectListener(OnDeptSelectListener onDeptSelectListener) {
        this.onDeptSelectListener = onDeptSelectListener;
    }

    public void getDeptList(MomentCallback<List<String>> callback) {
        // With no listener set, the callback is dropped without being called.
        if (onDeptSelectListener != null) {
            onDeptSelectListener.getDeptList(callback);
        }
    }

    public void setOnClearMomentUpdateListener(OnClearMomentUpdateListener listener) {
        this.onClearMomentUpdateListener = listener;
    }

    // Declared after mMaxUserInfoCacheSize so the cache size is set before construction
    public static final RongMomentKit instance = new RongMomentKit();
}
