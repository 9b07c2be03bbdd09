/*
 * Pairs the attachment result for a project with an integer userType.
 */
package com.gk.app.xmgl.bean

data class XmglProjectAttachmentBean(
    val result: XmglProjectAttachmentResult,
    val userType: Int
)
