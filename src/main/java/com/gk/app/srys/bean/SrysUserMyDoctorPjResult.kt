/*
 * Carries one page of SrysUserMyDoctorPjData items together with its offset, limit and total
 * count.
 */
package com.gk.app.srys.bean

import java.util.ArrayList

data class SrysUserMyDoctorPjResult(
    val `data`:  ArrayList<SrysUserMyDoctorPjData>,
    val limit: Int,
    val offset: Int,
    val total_count: Int
)
