/*
 * A singleton typed as () -> SrlsAuditAdapter, so callers can obtain an adapter without
 * constructing one themselves.
 */
package com.gk.app.srls.ui.fragment

import com.gk.app.srls.ui.adapter.SrlsAuditAdapter

/**
 * Each call returns a new SrlsAuditAdapter for the inline case type grid, separate from the
 * one made by SrlsCreateOrderCaseTypeAdapter.
 */
internal object SrlsCreateOrderInlineCaseTypeAdapter : () -> SrlsAuditAdapter {
    override fun invoke()= SrlsAuditAdapter()
}
