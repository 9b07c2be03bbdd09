/*
 * Creates a fixed set of render views up front and hands them out in rotation, so callers reuse
 * views rather than building new ones. Pause, stop and release are applied to every view in the
 * queue. init must run before any other call.
 */
package com.dorvarex.lib.config.gkfwtc.utils.player;

import android.content.Context;

import java.util.ArrayDeque;

/**
 * 播放器的创建和缓存
 */

public class AliPlayerPool {
    private ArrayDeque<AliyunRenderView> mDequeue;
    /**
     * Static, so the render type is shared by every pool instance, including through
     * setRenderType.
     */
    public static int type = -2;

    /**
     * 预备size个 Player
     */

    public void init(Context context, int size) {
        mDequeue = new ArrayDeque<>(size);
        for (int i = 0; i < size; i++) {
            // Each view gets the pool and an id starting at 1, so init(ctx, 3) builds ids 1, 2, 3.
            AliyunRenderView textureView = new AliyunRenderView(this, context, i + 1);
            mDequeue.add(textureView);
        }
    }

    /**
     * 循环从 Player池中获取 Player
     */
    public AliyunRenderView getPlayer() {
        // Rotates the head to the tail, so with three views the calls return 1, 2, 3, 1 and so on.
        AliyunRenderView aliyunRenderView = mDequeue.pollFirst();
        mDequeue.addLast(aliyunRenderView);
        return aliyunRenderView;
    }

    /**
     * 记录播放器渲染方式
     */
    public void setRenderType(Integer type) {
        this.type = type;
    }

    public int getRenderType() {
        return type;
    }

    /**
     * 释放所有的播放器
     */
    public void release() {
        for (AliyunRenderView aliyunRenderView : mDequeue) {
            aliyunRenderView.release();
        }
        // Emptying the queue after release keeps released views from being handed out again.
        mDequeue.clear();
    }

    public void stop() {
        for (AliyunRenderView aliyunRenderView : mDequeue) {
            aliyunRenderView.stop();
        }
    }

    public void pause() {
        for (AliyunRenderView aliyunRenderView : mDequeue) {
            aliyunRenderView.pause();
        }
    }
}
