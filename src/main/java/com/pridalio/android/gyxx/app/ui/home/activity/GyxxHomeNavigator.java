/*
 * Callback contract the home screen implements so its view model can hand each loaded result back
 * as typed entities or plain values, leaving all view work to the screen.
 */
package com.pridalio.android.gyxx.app.ui.home.activity;

import com.pridalio.android.gyxx.app.data.entity.AttenceCheckEntity;
import com.pridalio.android.gyxx.app.data.entity.HomeStudyEntity;
import com.pridalio.android.gyxx.app.data.entity.NewsListEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;
import com.dorvarex.lib.sdk.widgets.banner.BaseBannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Results the home view model hands to the home screen.
 */
public interface GyxxHomeNavigator {

    void showBannerResult(List<BaseBannerBean> result);

    void showNewsResult(List<NewsListEntity.NewsEntity> result);

    void showStuResult(HomeStudyEntity result);

    void hideRefresh(boolean isSuccess);

    /**
     * Declared with a concrete ArrayList rather than a List, so callers must pass that type.
     */
    void checkDailyTestResult(ArrayList<String> idList);

    void configResult(VideoConfigEntity result);

    void checkManageAttenceResult(AttenceCheckEntity result);
}
