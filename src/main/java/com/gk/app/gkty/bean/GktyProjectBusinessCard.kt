/*
 * Immutable project card record; only isOwnCreate is non-null and must be supplied.
 */
package com.gk.app.gkty.bean

data class GktyProjectBusinessCard(
  val projectUid: String?,
  val dzmpUid: String?,
  val dzmpAddUser: String?,
  val isOwnCreate: Int
)
