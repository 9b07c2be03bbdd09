/*
 * Four-choice variant of the media bottom sheet that splits the album into image and video picks
 * and never hides a row. Each tap reports its constant to the optional callback, then dismisses.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.pop

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.sdk.ktext.click

class RichMediaBottomPop1(context: Context, val callback: ((Int) -> Unit)?) : BottomPopupView(context) {
    companion object {
        const val TYPE_RECORD = 1
        const val TYPE_CAMERA = 2
        /**
         * Codes 3 and 4 here mean image and video album picks, unlike RichMediaBottomPop where 3
         * is the single album choice.
         */
        const val TYPE_ALBUM_IMG = 3
        const val TYPE_ALBUM_VIDEO = 4
    }

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_rich_select_pop1
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.rich_pop_record).click {
            callback?.invoke(TYPE_RECORD)
            dismiss()
        }
        findViewById<TextView>(R.id.rich_pop_camera).click {
            callback?.invoke(TYPE_CAMERA)
            dismiss()
        }
        findViewById<TextView>(R.id.rich_pop_album_img).click {
            callback?.invoke(TYPE_ALBUM_IMG)
            dismiss()
        }
        findViewById<TextView>(R.id.rich_pop_video).click {
            callback?.invoke(TYPE_ALBUM_VIDEO)
            dismiss()
        }
        // Cancel skips the callback, so callers get no notice of it.
        findViewById<TextView>(R.id.rich_pop_cancel).click {
            dismiss()
        }
    }

}
