package com.wellenor.prison.bean.info

/**----------------------------
 * 类功能描述：服刑人员和家属用户信息
 *
 *----------------------------*/
data class PrisonerUserInfo(
        //服刑人员信息
        val prisoners: Prisoners?
)
