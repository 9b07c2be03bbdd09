package com.gk.app.gkty.bean

import java.util.ArrayList

/**
 * Wraps a non-null, read-only reference to a list of comment records.
 */
data class GktyOpeDetailCommentListBean(
    val data: ArrayList<GktyOpeDetailCommentBean>
)
