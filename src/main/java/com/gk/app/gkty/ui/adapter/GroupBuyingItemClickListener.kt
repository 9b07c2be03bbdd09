/*
 * Single-method callback interface: implementers supply goDeatil, which takes no arguments and
 * returns nothing.
 */
package com.gk.app.gkty.ui.adapter

interface GroupBuyingItemClickListener {
	fun goDeatil()
}
