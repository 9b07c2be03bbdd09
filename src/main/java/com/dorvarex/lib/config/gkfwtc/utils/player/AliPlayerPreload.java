/*
 * Preloads video data one item ahead of playback using the media loader and a local disk cache.
 * setUrls stores the list and starts loading item 0. moveToSerial cancels the item loaded last and
 * loads the one after the played position. Each completed or failed load then chains to the next
 * item through loadNext until the list ends. mOldPosition holds the index loaded last and is
 * shared by the loader callbacks and the single worker thread.
 */
package com.dorvarex.lib.config.gkfwtc.utils.player;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.loader.MediaLoader;
import com.aliyun.player.AliPlayerGlobalSettings;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频预加载：
 * 1）cancel当前正在加载视频窗口数据；
 * 2）load当前选中+1位置视频数据。
 */

public class AliPlayerPreload {

    /**
     * Index of the item most recently sent to the loader; -1 means nothing has been loaded by
     * position yet.
     */
    private final AtomicInteger mOldPosition = new AtomicInteger(-1);
    private final MediaLoader mMediaLoader;
    private final ExecutorService mExecutorService;
    private LinkedList<PersonalFxDataRecord> mUrlLinkedList;
    private static final String TAG = "AliPlayerPreload";

    private AliPlayerPreload(Context context) {
        // The video cache sits in a "video" folder under the app's external cache directory.
        String cacheDir = context.getExternalCacheDir().getAbsolutePath() + "/video";
        mExecutorService = Executors.newSingleThreadExecutor();
        // 启用本地缓存
        AliPlayerGlobalSettings.enableLocalCache(GlobalSettings.CACHE_IS_ENABLE, GlobalSettings.CACHE_MEMORY_SIZE * 1024, cacheDir);
        // 设置缓存清理策略
        AliPlayerGlobalSettings.setCacheFileClearConfig(GlobalSettings.CACHE_EXPIRED_TIME * 24 * 60, GlobalSettings.CACHE_SIZE, GlobalSettings.CACHE_FREE_STORAGE_SIZE);

        mMediaLoader = MediaLoader.getInstance();
        mMediaLoader.setOnLoadStatusListener(new MediaLoader.OnLoadStatusListener() {
            @Override
            public void onError(String url, int code, String msg) {
                // Errors advance the chain just as completion does, so one bad url does not stop
                // later items from preloading.
                loadNext();
            }

            @Override
            public void onCompleted(String url) {
                loadNext();
            }

            @Override
            public void onCanceled(String url) {
                // A cancel with an empty url does not advance, so clearing everything at once does
                // not start new loads.
                if (!TextUtils.isEmpty(url)) {
                    loadNext();
                }
            }
        });
    }

    private static AliPlayerPreload mInstance;

    /**
     * Double-checked lazy singleton; the context is only read on the first call, which builds the
     * cache setup.
     */
    public static AliPlayerPreload getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AliPlayerPreload.class) {
                if (mInstance == null) {
                    mInstance = new AliPlayerPreload(context);
                }
            }
        }
        return mInstance;
    }

    public void load(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only the first GlobalSettings.DURATION worth of the video is requested.
        mMediaLoader.load(url, GlobalSettings.DURATION);
    }

    /**
     * 取消某个数据，即cancel该地址的缓存窗口，使其不再预加载。
     */
    public void cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mMediaLoader.cancel(url);
    }

    /**
     * 取消全部数据
     */
    public void cancelAll() {
        // An empty url is passed as the loader's signal to cancel every pending load.
        mMediaLoader.cancel("");
    }

    /**
     * 取消某个数据，即cancel该地址的缓存窗口，使其不再预加载。
     */
    public void cancel(int position) {
        // Requires setUrls to have stored a list that holds the position.
        cancel(mUrlLinkedList.get(position).getUrlPath());
    }

    /**
     * 预缓存下一个
     */
    private void loadNext() {
        // Example: with mOldPosition at 2 and five items, this moves to 3 and loads item 3; at 4
        // it stops.
        if (hasNext(mOldPosition.get())) {
            int newPosition = mOldPosition.incrementAndGet();
            load(mUrlLinkedList.get(newPosition).getUrlPath());
        }
    }


    public void setUrls(LinkedList<PersonalFxDataRecord> urls) {

        // 已有数据时先cancel全部
        if (urls == null || urls.size() <= 0) {
            // Pending loads from the old list are cancelled before the new list replaces it, in
            // both branches.
            if (mUrlLinkedList != null && mUrlLinkedList.size() > 0) {
                cancelAll();
            }
            mUrlLinkedList = urls;
        } else {
            if (mUrlLinkedList != null && mUrlLinkedList.size() > 0) {
                cancelAll();
            }
            mUrlLinkedList = urls;
            load(mUrlLinkedList.get(0).getUrlPath());
        }
    }

    /**
     * 取消上一个预加载，并预加载newPosition的下一个
     */
    public void moveToSerial(int newPosition) {
        // The single-thread executor runs position changes one at a time, in the order they were
        // called.
        mExecutorService.execute(() -> {
            int oldPosition = mOldPosition.get();
            if (oldPosition >= 0 && oldPosition < mUrlLinkedList.size()) {
                cancel(mUrlLinkedList.get(mOldPosition.get()).getUrlPath());
            }
            if (hasNext(newPosition)) {
                // Example: for newPosition 4 in a list of 10, item 5 loads and mOldPosition
                // becomes 5, so its completion then loads 6.
                load(mUrlLinkedList.get(newPosition + 1).getUrlPath());
            }
            mOldPosition.set(newPosition + 1);
        });
    }


    /**
     * 是否有下一个
     */
    private boolean hasNext(int position) {
        // True while a later index exists; with five items, 3 gives true and 4 gives false. The
        // url list must be set first.
        return position + 1 < mUrlLinkedList.size();
    }

}
