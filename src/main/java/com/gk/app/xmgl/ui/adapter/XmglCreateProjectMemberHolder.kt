/*
 * Holder for one member item shown while creating a project. It binds the name text, the avatar
 * image and the delete icon by id when it is constructed.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * @desc   创建项目时，成员展示的一个item控件
 *
 */
class XmglCreateProjectMemberHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var tvName :TextView = getView(R.id.tv_member_name)
    var imgHead: ImageView = getView(R.id.img_member_head)
    var imgDelete :ImageView = getView(R.id.img_delete)

}
