/*
 * Wraps a list of PrisonerFamily entries; the list itself may be null.
 */
package com.wellenor.prison.bean

data class PrisonerFamilyData(
        val prisonerFamilies: List<PrisonerFamily>?
)
