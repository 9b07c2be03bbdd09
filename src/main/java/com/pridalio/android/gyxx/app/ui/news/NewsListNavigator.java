/*
 * Callbacks NewsListViewModel uses to deliver a news page or failure.
 */
package com.pridalio.android.gyxx.app.ui.news;

import com.pridalio.android.gyxx.app.data.entity.NewsListEntity;

public interface NewsListNavigator {

    void initViewData(NewsListEntity stuResult);

    void onError();
}
