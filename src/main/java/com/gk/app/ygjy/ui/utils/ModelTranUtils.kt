/*
 * Declares one top-level function that takes no arguments and has no body.
 */
package com.gk.app.ygjy.ui.utils

fun tranGkxxShwzYlfykzqk( ) {
}
