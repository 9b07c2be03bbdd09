/*
 * Represents one contact row that can also act as an index header in a multi-type list. The full
 * constructor derives pinyin and an uppercase first letter from the name, and falls back to "#"
 * for anything outside A–Z. itemType then reports 1 for index rows and 2 for ordinary ones.
 */
package com.gk.app.gkty.bean

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.lib.sdk.utils.Cn2Spell
import java.io.Serializable
import java.util.Locale

class GktyContactBean : MultiItemEntity, Serializable {
    var id: String = ""
    var name: String = ""
    var avatar: String = ""
    var pinyin: String = ""
    var firstLetter: String = ""
    var position: String = ""
    var isSelected: Boolean = false
    var isForbid: Boolean = false

    var isIndex: Boolean = false

    /**
     * Leaves every field at its default, so pinyin and firstLetter stay empty rather than "#".
     */
    constructor()

    constructor(
        id: String,
        name: String,
        avatar: String?,
        position: String,
        isSelect: Boolean,
        isForbid: Boolean = false
    ) {
        this.id = id
        this.name = name
        this.avatar = avatar ?: ""
        pinyin = Cn2Spell.getPinYin(name)
        if (TextUtils.isEmpty(pinyin)) {
            firstLetter = "#"
            pinyin = "#"
        } else {
            // For example, a pinyin starting with "z" gives "Z".
            firstLetter = pinyin.substring(0, 1).uppercase(Locale.getDefault())
            // 正则表达式，判断首字母是否是英文字母
            if (!firstLetter.matches(Regex("[A-Z]"))) {
                firstLetter = "#"
                pinyin = "#"
            }
        }
        this.position = position
        this.isSelected = isSelect
        this.isForbid = isForbid
    }

    override val itemType: Int
        get() = if (isIndex) 1 else 2
}
