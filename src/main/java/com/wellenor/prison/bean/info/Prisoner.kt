/*
 * Pairs a nullable name with a nullable Int prisonerId, compared by value.
 */
package com.wellenor.prison.bean.info

data class Prisoner(val name: String?, val prisonerId: Int?)
