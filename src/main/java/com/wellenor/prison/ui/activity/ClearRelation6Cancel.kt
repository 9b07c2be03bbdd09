/*
 * Singleton no-argument function whose invoke does nothing, leaving all state unchanged.
 */
package com.wellenor.prison.ui.activity

object ClearRelation6Cancel:()->Unit {
    override fun invoke() {

    }
}
