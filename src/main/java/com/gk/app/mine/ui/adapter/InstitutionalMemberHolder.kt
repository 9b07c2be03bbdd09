/*
 * Holds a row's name text, avatar image and delete text views, looked up once at creation so
 * binding code can reuse them.
 */
package com.gk.app.mine.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class InstitutionalMemberHolder(parent: ViewGroup,resId:Int) :
    BaseHolder(parent,resId) {

    var tvName = getView<View>(R.id.tv_name) as TextView
    var imgHead = getView<View>(R.id.iv_avatar) as ImageView
    var imgDelete = getView<View>(R.id.tv_delete) as TextView

}
