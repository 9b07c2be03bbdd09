/*
 * Callbacks from the video player's view model to its screen: a failure, loaded course detail, or
 * a saved watch record.
 */
package com.pridalio.android.gyxx.app.ui.course;

import com.pridalio.android.gyxx.app.data.entity.CourseDetailEntity;

public interface VideoPlayerNavigator {

    /**
     * 错误
     */
    void error();

    /**
     * 刷新UI
     */
    void refreshUI(CourseDetailEntity courseDetailBean);

    /**
     * 记录观看时间
     */
    void watchVideoRecordTime(int recordType,long playTime);
}
