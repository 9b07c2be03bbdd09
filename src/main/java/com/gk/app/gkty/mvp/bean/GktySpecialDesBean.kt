package com.gk.app.gkty.mvp.bean

import java.io.Serializable

/**
 * One special item of a project type that the creator fills in (名称 name, 填写内容 nameDes):
 * optionType tells how it is filled (1 address, 6 branch list, others text), requiredState 1
 * marks it required, length caps the text (null: 30 characters).
 */
class GktySpecialDesBean : Serializable {
    var uid: String? = null
    var name: String? = null
    var nameDes: String? = null
    var optionType: Int? = null
    /**
     * Only 1 marks the item required; null counts as not required.
     */
    var requiredState: Int? = null
    /**
     * Null means the 30-character default, not an unlimited length.
     */
    var length: Int? = null
}
