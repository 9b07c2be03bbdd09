/*
 * Callbacks through which the points view model hands results and failures back to its screen.
 */
package com.pridalio.android.gyxx.app.ui.points;

import com.pridalio.android.gyxx.app.data.entity.PointsListEntity;

public interface PointsListNavigator {

    void initViewData(PointsListEntity result);

    void onError();

    void onTotalResult(String total);
}
