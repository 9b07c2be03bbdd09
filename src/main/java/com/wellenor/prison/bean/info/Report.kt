package com.wellenor.prison.bean.info

/**
 * All fields are non-null, so every value, including audio and video addresses, must be present
 * when an instance is made. Dates, times and coordinates are kept as Strings; only status is
 * numeric.
 */
data class Report(
        val addressId: String,//请假地址
        val areaName: String,//区
        val audio: String,//录音地址
        val awayApplyId: String,
        val cityName: String,
        val createTime: String,//创建时间
        val description: String,//描述
        val descriptionStr: String,
        val detailAddress: String,
        val endDate: String,//结束日期
        val id: String,//id
        val jurisdictionCode: String,
        val jurisdictionName: String,
        val lat: String,//纬度
        val lng: String,//经度
        val prisonerName: String,//罪犯名字
        val provinceName: String,//省份
        val realityTime: String,//实际归来时间
        val sentenceType: String,
        val shouldTime: String,//应归来时间
        val startDate: String,//开始请假日期
        val status: Int,//该报备状态
        val username: String,//填写报备的电话
        val video: String//录制视频地址
)
