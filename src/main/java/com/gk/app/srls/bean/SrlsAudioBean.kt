/*
 * Serializable audio entry; time is nullable and defaults to 0, while isPlay has no default.
 */
package com.gk.app.srls.bean

import java.io.Serializable

class SrlsAudioBean(var url: String, var time: Int? = 0, var isPlay: Boolean) : Serializable
