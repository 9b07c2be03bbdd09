/*
 * Groups twelve optional text values in one Serializable data class, so instances compare by value
 * and can pass through Java serialization.
 */
package com.wellenor.prison.bean.info

import java.io.Serializable

/**
 * Every field is a nullable String, even maxRechargeAmount, so readers must null-check and parse
 * numbers themselves.
 */
data class PrisonBean(val crimeName: String?,
                      val familyRechargeInstructions: String?,
                      val jailId: String?,
                      val jailName: String?,
                      val maxRechargeAmount: String?,
                      val id: String?,
                      val status: String?,
                      val familyWay: String?,
                      val prisonerId: String?,
                      val prisonerName: String?,
                      val prisonerNumber: String?,
                      val criminalNumber: String?) : Serializable
