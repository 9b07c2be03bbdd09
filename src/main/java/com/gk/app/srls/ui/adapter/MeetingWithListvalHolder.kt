/*
 * Caches the views of one list row so a binding adapter can fill them directly. The constructor
 * hands parent and resId to BaseHolder, then the init block fetches twelve text views and one
 * LinearLayout by id through getView and keeps them in public fields.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class MeetingWithListvalHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    lateinit var tvName: TextView
    lateinit var tvStatus: TextView
    lateinit var tvsws:TextView
    lateinit var tvzt:TextView
    lateinit var tvhjzx:TextView
    lateinit var tvhjt:TextView
    lateinit var tvhjsj:TextView
    lateinit var tvdz:TextView
    lateinit var ddjg:TextView
    lateinit var ddzt:TextView
    lateinit var qxdd:TextView
    lateinit var end:TextView
    lateinit var file:TextView

    lateinit var ll_hjsj:LinearLayout


    /**
     * Every lateinit field is assigned here during construction, so the layout given as resId has
     * to contain each of these ids.
     */
    init {
        tvName = getView<TextView>(R.id.tv_name)
        tvStatus = getView<TextView>(R.id.tv_status)
        tvsws= getView<TextView>(R.id.tv_sws)
        tvzt= getView<TextView>(R.id.tv_zt)
        tvhjzx= getView<TextView>(R.id.tv_hjzx)
        tvhjt= getView<TextView>(R.id.tv_hjt)
        tvhjsj= getView<TextView>(R.id.tv_hjsj)
        tvdz= getView<TextView>(R.id.tv_dz)
        ddjg= getView<TextView>(R.id.tv_ddjg)
        ddzt= getView<TextView>(R.id.tv_ddzt)
        qxdd= getView<TextView>(R.id.tv_qxdd)
        end= getView<TextView>(R.id.tv_end)

        file=getView<TextView>(R.id.tv_meeting_file)

        ll_hjsj=getView<LinearLayout>(R.id.ll_hjsj)
    }
}
