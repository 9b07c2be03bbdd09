/*
 * Decides when to start preloading the next list item. It tracks the position being shown and
 * waits until its buffered amount reaches a threshold. It then asks the shared preloader to move
 * on, only once per source. changeSource must be called on every switch so that the next threshold
 * hit triggers again.
 */
package com.dorvarex.lib.config.gkfwtc.utils.player;

import android.content.Context;

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord;

import java.util.LinkedList;

public class ListPlayerController {
    /**
     * Buffer threshold compared against bufferPosition before preloading starts.
     */
    private static final int BUFFER_POSITION = 5 * 1000;
    private final AliPlayerPreload mAliPlayerPreload;
    private boolean mIsPreloading = false;
    private int mCurrentPosition;
    private LinkedList<PersonalFxDataRecord> list = new LinkedList<>();

    public ListPlayerController(Context context) {
        mAliPlayerPreload = AliPlayerPreload.getInstance(context);
    }

    public void cancel(String url) {
        mAliPlayerPreload.cancel(url);
    }

    public void load(String url) {
        mAliPlayerPreload.load(url);
    }


    public void setUrl(LinkedList<PersonalFxDataRecord> list) {
        mAliPlayerPreload.setUrls(list);
    }


    /**
     * 切换source的时候，需要将正确的位置设置到播放器中
     */
    public void changeSource(int newPosition) {
        mCurrentPosition = newPosition;
        // Re-arms the trigger so the new position can start one preload.
        mIsPreloading = false;
    }

    /**
     * 更新视频缓冲位置
     */
    public void updateBufferPosition(int playPosition, long bufferPosition) {
        // Example: with current position 2, a report for position 2 at 5200 buffered calls
        // moveToSerial(2), which preloads item 3; later reports are ignored until changeSource.
        if (!mIsPreloading && playPosition == mCurrentPosition && bufferPosition >= BUFFER_POSITION) {
            mAliPlayerPreload.moveToSerial(playPosition);
            mIsPreloading = true;
        }
    }


}
