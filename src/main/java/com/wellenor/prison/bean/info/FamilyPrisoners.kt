/*
 * Data class wrapping a nullable PrisonBean list, compared by content.
 */
package com.wellenor.prison.bean.info

data class FamilyPrisoners(val prisonerList: List<PrisonBean>?)
