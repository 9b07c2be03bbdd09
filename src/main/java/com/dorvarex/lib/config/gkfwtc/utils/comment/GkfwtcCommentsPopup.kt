/*
 * Builds the comment popup for one work through XPopup, with no shadow, no drag and no move-up for
 * the keyboard, and returns the popup view.
 */
package com.dorvarex.lib.config.gkfwtc.utils.comment

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import kotlin.LazyThreadSafetyMode

/**
 * 类描述：（评论）
 */
class GkfwtcCommentsPopup {

    /**
     * Holds a single instance, created lazily under a lock.
     */
    companion object {
        // Callers read it both as instance and as getInstance().
        @JvmStatic
        fun getInstance(): GkfwtcCommentsPopup = instance

        @get:JvmName("instanceValue")
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GkfwtcCommentsPopup()
        }
    }


    /**
     *show comment dialog
     */
    fun showDialog(
        mContext: Context,
        bean: PersonalFxDataRecord,
        isShowContent: Boolean = false,
        callbacks: (Int, Int) -> Unit
    ): BasePopupView {
        return XPopup.Builder(mContext).hasShadowBg(false).enableDrag(false).moveUpToKeyboard(false)
            .asCustom(GkfwtcCommentPop(mContext, bean, isShowContent, callbacks)).apply {
                // Opens the freshly built popup before it is returned.
                this.toggle()
            }
    }
}
