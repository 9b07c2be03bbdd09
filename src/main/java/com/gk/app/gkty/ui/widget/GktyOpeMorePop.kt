/*
 * Popup attached to an anchor view that offers edit, delete and complain actions for one item and
 * reports the choice as a string to the caller's function. Edit and delete start hidden and become
 * visible only when the item's power contains the matching permission string; complain is never
 * hidden by this class.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.lxj.xpopup.core.AttachPopupView
import com.dorvarex.lib.sdk.ktext.click

class GktyOpeMorePop(
    val activity: Context,
    val bean: GktyOpeItemBean,
    val function: (String) -> Unit
) : AttachPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_ope_more
    }

    override fun onCreate() {
        super.onCreate()
        // Both rows are hidden first so that a null or empty power leaves them hidden, and only
        // the checks below can reveal them.
        findViewById<LinearLayout>(R.id.ll_edit).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        if (bean.power?.isNotEmpty() == true) {
            if (bean.power?.contains("ContentEdit") == true){
                findViewById<LinearLayout>(R.id.ll_edit).visibility = View.VISIBLE
            }
            if (bean.power?.contains("ContentDelete") == true){
                findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
            }
        }
        // A row left GONE takes no touches, so these listeners only fire for rows the permission
        // check made visible.
        findViewById<LinearLayout>(R.id.ll_edit).click {
            function("eidt")
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_delete).click {
            function("delete")
            dismiss()
        }
        // Complain carries no permission check, so every item offers it.
        findViewById<LinearLayout>(R.id.ll_complain).click {
            function("complain")
            dismiss()
        }
    }
}
