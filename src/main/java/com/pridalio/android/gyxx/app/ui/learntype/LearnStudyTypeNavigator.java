/*
 * Callback through which LearnStudyTypeViewModel hands the fetched study types back to its screen.
 */
package com.pridalio.android.gyxx.app.ui.learntype;

import com.pridalio.android.gyxx.app.data.entity.LearnStudyTypeEntity;

import java.util.List;

public interface LearnStudyTypeNavigator {
    void loadResult(List<LearnStudyTypeEntity> dataList);
}
