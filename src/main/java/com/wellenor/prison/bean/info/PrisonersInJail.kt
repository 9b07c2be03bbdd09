/*
 * Wraps a nullable list of Prisoner entries, where null differs from an empty list.
 */
package com.wellenor.prison.bean.info

data class PrisonersInJail(val prisoners: List<Prisoner>?)
