/*
 * Shared no-argument action whose invoke does nothing, for callers that require a callback.
 */
package com.wellenor.prison.ui.activity

import kotlin.jvm.functions.Function0

internal object RechargePromptNoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
