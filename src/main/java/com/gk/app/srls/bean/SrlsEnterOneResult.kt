package com.gk.app.srls.bean

/**
 * @ClassName SrlsEnterOneResult
 * @Description 入驻申请第一步请求结果
 */
data class SrlsEnterOneResult(val firm_uid: String, /*所属律所*/
                              val name: String, /*律师姓名*/
                              val province_id: Int,   /*执业地区-省id*/
                              val city_id: Int,    /*执业地区-市id*/
                              val lawyer_level: Int,  /*执业级别*/
                              val gender: Int,     /*性别*/
                              val phone: String,   /*电话*/
                              val birthday: Long,  /*生日（时间戳）*/
                              val certificate: String,  /*执业证号*/
                              val certificate_date: Long,   /*发证时间（时间戳）*/
                              val id_card: String,  /*身份证号*/
                              val advantage: String,  /*业务优势*/
                              val susIdCard: String,
                              val practice_years: Int,   /*执业年限*/
                              val description: String,  /*执业描述*/
                              val portrait_url: String, /*个人头像路径*/
                              val lawyer_order: Int,
                              val type: Int,
                              val card_front_url: String, /*身份证正面照路径*/
                              val card_back_url: String, /*身份证背面照路径*/
                              val certificate_front_url: String, /*执业证正面照路径*/
                              val certificate_back_url: String /*执业证背面照路径*/)
