package com.pridalio.android.gyxx.app.ui.record;

import com.pridalio.android.gyxx.app.data.entity.UERDetailEntity;

import java.util.List;

/**
 * Results of the unified-test record details request.
 */
public interface UERecordDetailNavigator {

    void onError();

    /**
     * Gets the list from the server unchanged. onError carries no details.
     */
    void onLoadResult(List<UERDetailEntity.UERecordDetailEntity> result);
}
