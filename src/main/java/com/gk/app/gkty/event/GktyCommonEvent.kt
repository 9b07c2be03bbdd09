package com.gk.app.gkty.event

import com.gk.app.gkty.bean.GktyUserManagerAuditRecord

/**
 * Events the gkty screens post to each other.
 */
class GktyCommonEvent {

    /** A member's audit record moved to the list of [status] (1 passed, 2 refused). */
    data class GktyUpdateUserManager(
        val msg: String,
        val status: Int,
        val data: GktyUserManagerAuditRecord
    )
}
