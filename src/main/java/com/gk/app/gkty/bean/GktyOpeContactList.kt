/*
 * Wraps a non-null list of contacts under a single data field.
 */
package com.gk.app.gkty.bean

data class GktyOpeContactList(val data:ArrayList<GktyOpeContact>)
