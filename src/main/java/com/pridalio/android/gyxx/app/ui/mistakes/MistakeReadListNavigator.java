/*
 * Callbacks from the list ViewModel: a loaded page, or a failed load.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

import com.pridalio.android.gyxx.app.data.entity.MistakeListEntity;

public interface MistakeReadListNavigator {
    void initViewData(MistakeListEntity listEntity);
    void onError();
}
