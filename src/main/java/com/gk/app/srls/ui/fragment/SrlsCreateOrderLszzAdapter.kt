/*
 * A zero-argument factory that returns a fresh SrlsLszzAdapter on each invoke.
 */
package com.gk.app.srls.ui.fragment

import com.gk.app.srls.ui.adapter.SrlsLszzAdapter

internal object SrlsCreateOrderLszzAdapter : () -> SrlsLszzAdapter {
    override fun invoke()= SrlsLszzAdapter()
}
