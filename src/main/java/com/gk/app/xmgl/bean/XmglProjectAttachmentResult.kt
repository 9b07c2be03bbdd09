/*
 * Holds the attachments as a mutable ArrayList of XmglProAttachmentBean.
 */
package com.gk.app.xmgl.bean

data class XmglProjectAttachmentResult(
    val data: ArrayList<XmglProAttachmentBean>
)
