/*
 * When invoked, sets the element of the given shared IntRef to 1.
 */
package com.wellenor.prison.mvp.presenter

import kotlin.jvm.internal.Ref

internal class MeetingRatesRoleReset(private val role:Ref.IntRef): () -> Unit {
    override fun invoke() {
        role.element = 1
    }

}
