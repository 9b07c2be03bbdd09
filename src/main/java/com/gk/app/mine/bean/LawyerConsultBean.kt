/*
 * Pairs a nullable list of LawyerOrder entries with a nullable user type code.
 */
package com.gk.app.mine.bean

data class LawyerConsultBean(
    val data: List<LawyerOrder>?,
    val userType: Int?
)
