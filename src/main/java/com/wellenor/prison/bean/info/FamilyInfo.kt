package com.wellenor.prison.bean.info

/**
 *人脸入册信息
 */
data class FamilyInfo(val name: String?,val avatarUrl:String?
                      , val gender: String?, val postalCode: String?
                      , val homeAddress: String?, val phone: String?)
