/*
 * A zero-argument factory that returns a new SrlsAuditAdapter on each invoke.
 */
package com.gk.app.srls.ui.fragment

import com.gk.app.srls.ui.adapter.SrlsAuditAdapter

internal object SrlsCreateOrderCaseTypeAdapter : () -> SrlsAuditAdapter {
    override fun invoke() = SrlsAuditAdapter()
}
