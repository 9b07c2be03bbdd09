/*
 * Callbacks for an image result and for GetMyFilesResult files. The image callbacks report the
 * local path, plus the remote URL on success. The file callbacks report save, fetch, fetch failure
 * and delete.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.GetMyFilesResult
import com.dorvarex.lib.config.platform.mvp.IMvpView


/**
 * 数据库
 */
class SrlsDataBaseContract {

    interface ISrlsDataBaseView : IMvpView {

        fun imgSuccess(localPath: String, remoteUrl: String)

        fun imgError(localUrl: String)

        fun saveFilesSuccess()

        fun getMyFilesSuccess(t: List<GetMyFilesResult>)

        fun getMyFilesFailed(msg: String)

        fun deleteFilesSuccess()
    }

}
