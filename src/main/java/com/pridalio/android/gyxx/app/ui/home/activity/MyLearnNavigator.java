package com.pridalio.android.gyxx.app.ui.home.activity;

import com.pridalio.android.gyxx.app.data.entity.PersonRankingEntity;

/**
 * 学习页面导航器
 */
public interface MyLearnNavigator {
    /**
     * 刷新数据UI
     *
     * @param entity 个人排名数据
     */
    void refreshPersonUI(PersonRankingEntity entity);
}
