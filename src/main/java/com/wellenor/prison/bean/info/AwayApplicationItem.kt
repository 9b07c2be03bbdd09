/*
 * Summarises one application by id, apply time, leave and back start times as strings, and integer
 * status.
 */
package com.wellenor.prison.bean.info

data class AwayApplicationItem(
        val applyTime: String,
        val backStartTime: String,
        val id: String,
        val leaveStartTime: String,
        val status: Int
)
