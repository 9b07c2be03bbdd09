/*
 * Face-verification contract: the view supplies the upload bean and receives a pass or fail
 * result.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineAuthUpBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineAuthFaceContract{
    interface IMineAuthFaceView: IMvpView{
        fun getMineAuthUpBean(): MineAuthUpBean

        fun identity(suc: Boolean)
    }

    interface IMineAuthFaceModel
}
