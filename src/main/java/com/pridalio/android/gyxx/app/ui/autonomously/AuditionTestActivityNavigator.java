/*
 * Callbacks the view model uses to push elapsed time, loaded exam data, submission results and a
 * downloaded audio path back to the screen.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.data.entity.ExamResult;

public interface AuditionTestActivityNavigator{
    /**
     * 更新时间
     */
    void updateTime(int time);

    /**
     * 初始化试题数据
     */
    void initData(CharExamEntity entity);

    /**
     * 试题完成，更新统计结果
     */
    void examOver(ExamResult examResult);

    /**
     * 下载完成
     */
    void downloadSucceed(String path);
}
