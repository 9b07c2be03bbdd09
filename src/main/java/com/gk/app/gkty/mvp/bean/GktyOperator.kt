/*
 * Holds nullable operator details and is Serializable, so Java serialization can write the whole
 * object.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

data class GktyOperator(
    val name: String?,
    val phone: String?,
    val position: String?,
    val gkh: String?,
    val uid: String?
):Serializable
