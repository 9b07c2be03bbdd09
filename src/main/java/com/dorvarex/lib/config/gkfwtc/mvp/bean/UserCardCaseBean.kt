/*
 * Holds one business card for a list that mixes index rows and card rows, and is Serializable so
 * it can be passed whole. The full constructor copies every argument, then derives pinyin and
 * firstLetter from the real name or the company name. Any spelling that does not start with A–Z
 * becomes '#'. isIndex is set after construction and picks the row kind through itemType.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.lib.sdk.utils.Cn2Spell
import java.io.Serializable
import java.util.Locale

class UserCardCaseBean() : MultiItemEntity, Serializable {

    var type: Int? = 1
    var rceId = ""//名片id
    var cardId = ""//名片标识号
    var phoneNumber = ""//手机号码
    var realName = ""//名片姓名
    var companyName = ""//企业名称
    var headImg = ""//头像地址
    var pinyin = ""//拼音
    var firstLetter = ""//首字母
    var position = ""//置顶标识 0 为正常   1置顶
    var isSelect = 0 //默认0 不选中 1 选中
    var email = ""
    var jobName = ""
    var gkNumber = ""//工控号
    var companyAddress = ""
    var id = ""
    var username: String? = ""
    var signature: String? = ""
    var closeNum: String? = ""
    var electronicUsername: String? = ""
    var noDisturb = 0
    var isIndex = false//是否有索引值

    //名片默认类型 编辑名片用
    constructor(
        type: Int,
        rceId: String,
        cardId: String,
        phoneNumber: String,
        realName: String,
        companyName: String,
        headImg: String,
        position: String,
        noDisturb: Int,
        email: String,
        jobName: String,
        gkNumber: String,
        companyAddress: String,
        id: String,
        username: String?,
        signature: String?,
        closeNum: String?,
        electronicUsername: String?,
    ) : this() {
        // Fields start from defaults and are then overwritten by the arguments below. pinyin and
        // firstLetter stay empty until they are derived at the end.
        this.type = 1
        this.rceId = ""
        this.cardId = ""
        this.phoneNumber = ""
        this.realName = ""
        this.companyName = ""
        this.headImg = ""
        this.pinyin = ""
        this.firstLetter = ""
        this.position = ""
        this.email = ""
        this.jobName = ""
        this.gkNumber = ""
        this.companyAddress = ""
        this.id = ""
        this.username = ""
        this.signature = ""
        this.closeNum = ""
        this.electronicUsername = ""
        this.type = type
        this.rceId = rceId
        this.cardId = cardId
        this.phoneNumber = phoneNumber
        this.realName = realName
        this.companyName = companyName
        this.headImg = headImg
        this.position = position
        this.noDisturb = noDisturb
        this.email = email
        this.jobName = jobName
        this.gkNumber = gkNumber
        this.companyAddress = companyAddress
        this.id = id
        this.username = username
        this.signature = signature
        this.closeNum = closeNum
        this.electronicUsername = electronicUsername
        // Type 1 spells realName; any other type, such as 2, spells companyName.
        this.pinyin = if (1 == type) {
            Cn2Spell.getPinYin(this.realName)
        } else {
            Cn2Spell.getPinYin(companyName)
        }
        // An empty spelling, for example from a blank name, sets both fields to '#'.
        if (TextUtils.isEmpty(this.pinyin)) {
            this.firstLetter = "#"
            this.pinyin = "#"
        } else {
            // The first character is upper-cased using default-locale rules, so 'zhang' gives 'Z'.
            // Under a Turkish locale, 'i' gives 'İ'.
            this.firstLetter = this.pinyin.substring(0, 1)
                .uppercase(Locale.getDefault())
            // The whole one-character string must be A–Z, so '1' or 'İ' turns both fields into
            // '#'.
            if (!Regex("[A-Z]").matches(this.firstLetter)) {
                this.firstLetter = "#"
                this.pinyin = "#"
            }
        }
    }

    /**
     * The adapter's row type is 1 for index rows and 2 otherwise. isIndex defaults to false.
     */
    override val itemType: Int
        get() = if (isIndex) 1 else 2


}
