/*
 * Callback that loads the stored jail_id from MMKV into a shared LongRef, defaulting to 0.
 */
package com.wellenor.prison.mvp.presenter

import com.dorvarex.lib.config.platform.utils.MmkvUtil

import kotlin.jvm.internal.Ref

class GetJailIdAction constructor(private val jailId: Ref.LongRef) : () -> Unit {

    override fun invoke() {
        jailId.element = MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0L)
    }
}
