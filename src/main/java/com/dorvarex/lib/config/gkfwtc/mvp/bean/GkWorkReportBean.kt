/*
 * Record of a nullable urlPath string and a nullable Int fileType that defaults to 1 when omitted.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkWorkReportBean(val urlPath: String? = "", val fileType: Int? = 1)
