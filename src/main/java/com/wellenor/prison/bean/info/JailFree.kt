/*
 * Holds an optional remark and type, both defaulting to null.
 */
package com.wellenor.prison.bean.info

data class JailFree (val remark:String?=null, val type:String?=null)
