/*
 * One operation entry made of four non-null strings: name, phone, gkNumber and job.
 */
package com.gk.app.gkty.mvp.bean

data class GktyOperationListBean(
    val name: String,
    val phone: String,
    val gkNumber: String,
    val job: String
)
