/*
 * Callbacks for a black and white list fragment: one delivers the list bean, while the set and
 * delete callbacks report back with no data.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GetBlackWhiteListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyBlackWhiteListFragmentContract {
    interface IGktyBlackWhiteListFragmentView : IMvpView{
        fun setBlackWhiteSuccess()
        fun getBlackWhiteListSuccess(bean: GetBlackWhiteListBean)
        fun deleteBlackWhiteSuccess()
    }
}
