/*
 * Holds an integer code, untyped extra and msg values, and a SrlsLawyerConsultationResult.
 */
package com.gk.app.srls.bean

data class SrlsLawyerConsultationBean(
        val code: Int,
        val extra: Any,
        val msg: Any,
        val result: SrlsLawyerConsultationResult
)
