package com.gk.app.gkty.mvp.bean

/**
 * 申请创建项目: the project asked for (type, name, city) and who asks (name, phone, gk number,
 * position, email); targetUsername is the institution account it is sent for.
 */
class GktyApplyingBean {
    var projectType: Int? = null
    var projectName: String? = null
    /**
     * cityCode and cityName name the same city and should be set together.
     */
    var cityCode: String? = null
    var cityName: String? = null
    var applyName: String? = null
    var applyPhone: String? = null
    var applyGkh: String? = null
    var position: String? = null
    var email: String? = null
    var targetUsername: String? = null
}
