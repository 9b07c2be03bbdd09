/*
 * Callbacks the attendance view model uses to deliver a list page, one student's detail, or a
 * request failure to the list screen.
 */
package com.pridalio.android.gyxx.app.ui.manage.stuattence;

import com.pridalio.android.gyxx.app.data.entity.AttenceDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.AttenceListEntity;

public interface AttenceNavigator {

    void initViewData(AttenceListEntity stuResult);

    void getDetailResult(AttenceDetailEntity entity);

    void onError();
}
