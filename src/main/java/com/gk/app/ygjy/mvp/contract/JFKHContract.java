/*
 * Defines a view callback that delivers one YgjyMonthInfo together with one
 * PrisonerScoreTranInfo.ScoreDetail, so the implementing screen gets both values in a single call.
 */
package com.gk.app.ygjy.mvp.contract;

import com.gk.app.ygjy.mvp.base.IBaseCommonMvpView;
import com.gk.app.ygjy.mvp.bean.PrisonerScoreTranInfo;
import com.gk.app.ygjy.mvp.bean.YgjyMonthInfo;

/**
 * @desc 积分考核Contract类
 */
public interface JFKHContract {

    interface IJFKHView extends IBaseCommonMvpView {

        /**
         * 显示数据
         */
        void showDetail(YgjyMonthInfo monthInfo, PrisonerScoreTranInfo.ScoreDetail scoreDetail);

    }

}
