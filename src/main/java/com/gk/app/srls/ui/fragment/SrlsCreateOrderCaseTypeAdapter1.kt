package com.gk.app.srls.ui.fragment

import com.gk.app.srls.ui.adapter.SrlsAuditAdapter

/**
 * Each call returns a new SrlsAuditAdapter, separate from the one made by
 * SrlsCreateOrderCaseTypeAdapter.
 */
internal object SrlsCreateOrderCaseTypeAdapter1 : () -> SrlsAuditAdapter {
    override fun invoke()= SrlsAuditAdapter()
}
