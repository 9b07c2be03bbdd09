/*
 * Declares the callback that hands a live-data screen the file list once it has loaded.
 */
package com.gk.app.live.mvp.contract

import com.gk.app.live.mvp.bean.FileListData
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * @Description: 直播数据
 */
class LiveDataContract {
    interface ILiveDataView : IMvpView {
        fun getFileListSuccess(bean: List<FileListData>)
    }
}
