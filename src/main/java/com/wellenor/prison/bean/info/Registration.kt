/*
 * Holds one registration record as a flat set of nullable values with no logic of its own, so any
 * field may be absent.
 */
package com.wellenor.prison.bean.info

/**
 * As a data class, equality, hashCode and copy use all sixteen properties; remarks is typed Any?,
 * so readers must check its runtime type.
 */
data class Registration (val id:         Int?,
                         val jailId:     Long?,
                         val prisonerId: Long?,
                         val familyId:   Int?,
                         val name:       String?,
                         val phone:      String?,
                         val uuid:       String?,
                         val createdAt:  Long?,
                         val updatedAt:  Long?,
                         val prisonerNumber: String?,
                         val relationship:   String?,
                         val status:         String?,
                         val remarks:        Any?,
                         val gender:         String?,
                         val prisonTermStartedAt:   String?,
                         val prisonTermEndedAt:     String?)
