/*
 * A serializable card entry; avatar and phone may be null, but the ids and name may not.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.bean

import java.io.Serializable

class RichCardListBean: Serializable {
    var type = 0//类型
    var id = ""
    var cardId = ""//名片ID
    var name = ""//名称
    var headImage: String? = ""//头像
    var phone: String? = ""
}
