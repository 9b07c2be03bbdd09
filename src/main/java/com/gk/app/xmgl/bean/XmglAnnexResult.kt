/*
 * Wraps an attachment result payload together with a user type code.
 */
package com.gk.app.xmgl.bean

data class XmglAnnexResult(
    val result: XmglAnnexResultX,
    val userType: Int
)
