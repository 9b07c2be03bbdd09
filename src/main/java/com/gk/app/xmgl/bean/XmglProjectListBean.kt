/*
 * Wraps a list of project info records in a single data field, so a whole list travels as one
 * object.
 */
package com.gk.app.xmgl.bean

import java.util.ArrayList

data class XmglProjectListBean(
    val data: ArrayList<XmglProjectInfoResult>
)
