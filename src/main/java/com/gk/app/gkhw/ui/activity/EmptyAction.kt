/*
 * No-op action, usable wherever a () -> Unit callback is required.
 */
package com.gk.app.gkhw.ui.activity

internal object EmptyAction : () -> Unit {

	override fun invoke() {

	}
}
