/*
 * Bottom sheet that offers record, camera and album choices. onCreate wires each row so a tap
 * passes that row's constant to the optional callback and then dismisses, while cancel only
 * dismisses. The type argument decides once, at creation, whether the record row and view1 are
 * shown.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.sdk.ktext.click

/**
 * A null or 0 type, like any value other than TYPE_RECORD, takes the else branch and leaves the
 * record row in place.
 */
class RichMediaBottomPop(context: Context, val type: Int? = 0, val callback: ((Int) -> Unit)?) :
    BottomPopupView(context) {
    companion object {
        const val TYPE_RECORD = 1
        const val TYPE_CAMERA = 2
        const val TYPE_ALBUM = 3
    }

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_rich_select_pop
    }

    override fun onCreate() {
        super.onCreate()
        when (type) {
            TYPE_RECORD -> {
                findViewById<TextView>(R.id.rich_pop_record).visibility = GONE
                findViewById<View>(R.id.view1).visibility = GONE
            }

            else-> {
                findViewById<TextView>(R.id.rich_pop_record).visibility = visibility
                findViewById<View>(R.id.view1).visibility = visibility
            }
        }
        // The callback runs before dismiss, and with a null callback the tap only closes the
        // sheet.
        findViewById<TextView>(R.id.rich_pop_record).click {
            callback?.invoke(TYPE_RECORD)
            dismiss()
        }
        findViewById<TextView>(R.id.rich_pop_camera).click {
            callback?.invoke(TYPE_CAMERA)
            dismiss()
        }
        findViewById<TextView>(R.id.rich_pop_album).click {
            callback?.invoke(TYPE_ALBUM)
            dismiss()
        }
        findViewById<TextView>(R.id.rich_pop_cancel).click {
            dismiss()
        }
    }

}
