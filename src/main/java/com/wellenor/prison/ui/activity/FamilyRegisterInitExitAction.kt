/*
 * Another no-argument callback that only finishes the given activity.
 */
package com.wellenor.prison.ui.activity

internal class FamilyRegisterInitExitAction(private val activity: FamilyRegisterActivity): () -> Unit{
    override fun invoke() {
        activity.finish()
    }
}
