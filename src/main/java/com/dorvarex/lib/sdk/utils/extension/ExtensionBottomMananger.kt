/*
 * Opens the extension bottom sheet through XPopup. A shared, lazily built instance wraps an
 * ExtensionBottomPop with a shaded background, no dragging and no shift for the keyboard.
 */
package com.dorvarex.lib.sdk.utils.extension

import android.content.Context

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/*
*拓展
*/
class ExtensionBottomMananger {
    fun showDialog(mContext: Context, functionType: Int? = null): BasePopupView {
        val pop = ExtensionBottomPop(mContext, functionType)
        val view = XPopup.Builder(mContext)
            .hasShadowBg(true) // 是否显示半透明灰色调背景
            .enableDrag(false)//是否启用拖动效果
            .moveUpToKeyboard(false)
            .asCustom(pop)
        // toggle shows the newly built popup, and the returned view lets callers dismiss it later.
        view.toggle()
        return view
    }

    companion object {
        val instance: ExtensionBottomMananger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ExtensionBottomMananger()
        }

    }
}
