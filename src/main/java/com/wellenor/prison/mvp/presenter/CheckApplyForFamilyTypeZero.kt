/*
 * Callback that writes the string "0" into a shared Ref holder.
 */
package com.wellenor.prison.mvp.presenter

import kotlin.jvm.internal.Ref

class CheckApplyForFamilyTypeZero constructor(private val familyType: Ref.ObjectRef<String>) : () -> Unit {

    override fun invoke() {
        familyType.element = "0"
    }
}
