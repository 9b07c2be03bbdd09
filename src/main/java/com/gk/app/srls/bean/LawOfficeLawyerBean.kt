package com.gk.app.srls.bean

/**
 * 律所 律师列表 实体类
 */
data class LawOfficeLawyerBean(
    var uid: String?,
    var name: String?,
    var portraitUrl: String?,
    var practiceYears: String?,//执业年限
    var gender: String?,//性别
    var advantage: String? = ""//擅长
)
