/*
 * A zero-argument factory that returns a new SrlsConsultationTimeAdapter every time it is invoked.
 */
package com.gk.app.srls.ui.fragment

import com.gk.app.srls.ui.adapter.SrlsConsultationTimeAdapter

internal object SrlsCreateOrderLsTimeAdapter : () -> SrlsConsultationTimeAdapter {
    override fun invoke()= SrlsConsultationTimeAdapter()
}
