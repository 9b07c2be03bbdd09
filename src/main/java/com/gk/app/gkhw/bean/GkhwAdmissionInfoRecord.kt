package com.gk.app.gkhw.bean

/**
 * gender, applyStatus, payType, payStatus, payMoney and conventionPersonInfoId have no defaults,
 * so they must always be given; the other fields default to an empty string.
 */
data class GkhwAdmissionInfoRecord(
    val personId: String? = "",          //人员Id
    val personName: String? = "",        //人员名字
    val gender: String,                  //性别
    val phone: String? = "",             //电话
    val cardId: String? = "",            //身份证号
    val companyName: String? = "",       //公司名
    val joinTime: String? = "",          //报到时间
    val applyStatus: String,             //申请状态
    val signTime: String? = "",          //签到时间
    val payType: Int,                    //缴费方式
    val payStatus: Int,                  //缴费状态
    val payMoney: String,                //缴费金额
    val conventionFee: String? = "",     //会议费用
    val denialReason: String? = "",      //拒绝原因
    val jobTitle: String? = "",          //职务
    val conventionPersonInfoId: String   //会议人员信息Id
)
