/*
 * Callback that hands a list of RankBean entries to its receiver.
 */
package com.pridalio.android.gyxx.app.ui.home;

import com.pridalio.android.gyxx.app.data.entity.RankBean;

import java.util.List;

public interface DataCallBackListener {

    void callBack(List<RankBean> dataList);
}
