/*
 * Callback that writes the string "1" into a shared Ref holder.
 */
package com.wellenor.prison.mvp.presenter

import kotlin.jvm.internal.Ref

class CheckApplyForFamilyTypeOne constructor(private val familyType: Ref.ObjectRef<String>) : () -> Unit {

    override fun invoke() {
        familyType.element = "1"
    }
}
