/*
 * Pairs an optional URL with a mutable selection flag, serializable as one object.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

class GkfwtcWorkDetailsDownloadBean(var url: String?, var isSelect: Boolean) : Serializable
