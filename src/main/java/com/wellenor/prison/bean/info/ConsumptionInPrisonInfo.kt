/*
 * Wraps a list of PrisonerConsume entries, which starts as an empty ArrayList.
 */
package com.wellenor.prison.bean.info

data class ConsumptionInPrisonInfo(var prisonerConsumes: List<PrisonerConsume>? = ArrayList())
