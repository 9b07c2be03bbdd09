/*
 * Wraps an account's family details; families is nullable, so callers must handle null.
 */
package com.wellenor.prison.bean.info

data class AccountInfo(
        val families: FamilyInfo?
)
