/*
 * A serializable goods item whose price is a Double starting at 0.0.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.bean

import java.io.Serializable

class RichGoodListBean : Serializable {
    var price = 0.0
    var stock = 0// 库存
    var id = ""
    var name = ""//名称
    var image = ""
}
