/*
 * Callbacks the view model uses to push ranking pages, praise updates, personal-record results and
 * failures to the fragment.
 */
package com.pridalio.android.gyxx.app.ui.home.fragment;

import com.pridalio.android.gyxx.app.data.entity.LearnRankEntity;

/**
 * 学习排名回调接口
 */
public interface LearnRankingNavigator {
    void initViewData(LearnRankEntity entity);
    void onError(); // 错误回调接口
    void updateDate(LearnRankEntity.DataBean dataBean);
    void refreshPersonUI(LearnRankEntity.DataBean bean);
    void hidePersonUI();
}
