package com.pridalio.android.gyxx.app.ui.unifiedtest;

import com.pridalio.android.gyxx.app.data.entity.UnifiedTestListEntity;

import java.util.List;

/**
 * <p>
 * 统一考试
 */

public interface UnifiedTestListNavigator {
    /**
     * 加载数据
     *
     * @param userData 数据
     */
    void initViewData(List<UnifiedTestListEntity> userData);
}
