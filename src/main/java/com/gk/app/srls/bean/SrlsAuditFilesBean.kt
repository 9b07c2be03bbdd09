package com.gk.app.srls.bean

import java.io.Serializable

/**
 * Every field is a non-null String with no default, so all twelve must be supplied when
 * constructing; Serializable lets it travel in an Intent or Bundle.
 */
data class SrlsAuditFilesBean(
    var client_card_f: String,//委托人身份证正面
    var client_card_z: String,//委托人身份证反面
    var client_proof: String,//委托人委托书
    var ly_letter: String,//律师所介绍信
    var ly_intro: String,//律师介绍信
    var ly_cert_s: String,//律师所执业证副本
    var ly_card_z: String,//律师反面照
    var ly_card_f: String,//律师正面照
    var pt_ly_card_z: String,//转协律师反面照
    var pt_ly_card_f: String,//转协律师正面照
    var pt_ly_cert_s: String,//转协律师执业证
    var pt_ly_intro: String,//转协律师介绍信
):Serializable
