/*
 * Callbacks a view model makes to report a saved watch record or a failed request.
 */
package com.pridalio.android.gyxx.app.ui.course;

public interface RecommendVideoPlayerNavigator {

    /**
     * 记录观看时间
     */
    void watchVideoRecordTime(int recordType,int playTime);

    /**
     * 错误
     */
    void error();
}
