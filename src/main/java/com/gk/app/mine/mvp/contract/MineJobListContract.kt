/*
 * Job list view built on the common base view. It receives a job list that may be null, plus
 * okViside, refresh-stop, file-delete and read-by-id callbacks.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineJobBean
import com.dorvarex.lib.config.gkfwtc.mvp.base.IBaseCommonMvpView

class MineJobListContract{
    interface MineJobListView : IBaseCommonMvpView {
        fun getJobList(list: List<MineJobBean>?)

        fun okViside(isVisbile: Boolean)

        fun finshRefsh()

        fun deleteJobFile()

        fun readByJobId()
    }
}
