package com.gk.app.mine.bean

import java.io.Serializable

/**
 * 电子身份信息上传bean
 */
class MineAuthUpBean : Serializable {
    /**
     * 姓名
     */
    var name: String? = ""

    /**
     * 性别
     */
    var gender: String? = ""

    /**
     * 生日
     */
    var birthday: String? = ""

    /**
     * 民族
     */
    var ethnicGroups: String? = ""

    /**
     * 证件号
     */
    var idNumber: String? = ""

    /**
     * 证件过期时间
     */
    var expireTime: String? = ""

    /**
     * 身份证正面图片
     */
    var idFrontUrl: String? = ""

    /**
     * 身份证反面图片
     */
    var idReverseUrl: String? = ""

    /**
     * 人脸认证图片
     */
    var faceUrl: String? = ""

    /**
     * 地址
     */
    var address: String? = ""
}
