/*
 * Callback that just finishes the given FamilyRegisterActivity when invoked.
 */
package com.wellenor.prison.ui.activity

internal class FamilyRegisterInitCameraExitAction(private val activity: FamilyRegisterActivity): () -> Unit{
    override fun invoke() {
        activity.finish()
    }
}
