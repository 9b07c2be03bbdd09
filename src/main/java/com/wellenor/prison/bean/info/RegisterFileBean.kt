/*
 * Holds an optional path and URL for one file.
 */
package com.wellenor.prison.bean.info

class RegisterFileBean(var filePath: String?=null, var fileUrl: String?=null) {


    /**
     * Returns true only when both are null or empty; either one set counts as present.
     */
    fun isNull(): Boolean {
        return (filePath.isNullOrEmpty() && fileUrl.isNullOrEmpty())
    }
}
