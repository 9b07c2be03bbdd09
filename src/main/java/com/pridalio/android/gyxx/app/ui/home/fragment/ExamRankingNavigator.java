/*
 * Callbacks the ranking view model uses to push list pages, praise results, personal rank and
 * errors to its view.
 */
package com.pridalio.android.gyxx.app.ui.home.fragment;

import com.pridalio.android.gyxx.app.data.entity.ExamRankEntity;

public interface ExamRankingNavigator {

    void initViewData(ExamRankEntity rankingEntity);

    void onError();

    void updateDate(ExamRankEntity.DataBean dataBean);

    void hidePersonUI();

    void refreshPersonUI(ExamRankEntity.DataBean dataBean);

}
