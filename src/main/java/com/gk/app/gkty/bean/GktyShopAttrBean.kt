/*
 * Mutable holder of an attribute name, its values string and a selection index that starts at 0.
 */
package com.gk.app.gkty.bean

class GktyShopAttrBean {
    var attrName: String? = null
    var attrValues: String? = null
    var currSelect: Int = 0
}
