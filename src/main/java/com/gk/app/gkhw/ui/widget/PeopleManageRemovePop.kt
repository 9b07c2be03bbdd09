/*
 * Centred confirmation dialog showing a given title and message. Confirm runs commitClick and then
 * closes the dialog; cancel only closes it.
 */
package com.gk.app.gkhw.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.gkhw.R
import com.lxj.xpopup.core.CenterPopupView

class PeopleManageRemovePop(
    context: Context,
    title: String,
    content: String,
    commitClick: () -> Unit
) :
    CenterPopupView(context) {
    /**
     * The constructor arguments are kept in fields so that onCreate can bind them to the views and
     * call the callback later.
     */
    private var mTitle = title
    private var mContent = content
    private var mCommitClick = commitClick

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_people_manage_remove
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_pop_title).text = mTitle
        findViewById<TextView>(R.id.tv_pop_content).text = mContent

        findViewById<TextView>(R.id.tv_pop_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_pop_confirm).setOnClickListener {
            // The callback runs first and the dialog is dismissed afterwards, on every confirm
            // tap.
            mCommitClick()
            dismiss()
        }
    }
}
