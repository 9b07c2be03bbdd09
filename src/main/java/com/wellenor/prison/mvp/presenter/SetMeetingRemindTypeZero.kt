/*
 * Callback that sets a shared IntRef to 0 when invoked.
 */
package com.wellenor.prison.mvp.presenter

import kotlin.jvm.internal.Ref

class SetMeetingRemindTypeZero constructor(private val type: Ref.IntRef) : () -> Unit {

    override fun invoke() {
        type.element = 0
    }
}
