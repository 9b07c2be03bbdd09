/*
 * Holds the state of the message being composed: the price for each message type and the content
 * of whichever single type is selected. Each update method stores its content and switches
 * businessType to that type. Each reset method clears only its own fields and sets businessType
 * back to -1, whatever type was current. Prices arrive through updateAmountNew and are read by
 * checkSmsFree and getAmountStr, so both give default answers until prices are loaded.
 */
package com.gk.app.gkdx.ui.widget.smscreate

import com.gk.app.gkdx.mvp.bean.GkdxSmsPriceBean
import com.gk.app.gkdx.ui.widget.smscreate.SmsMessageType.Companion.TYPE_IMG
import com.gk.app.gkdx.ui.widget.smscreate.SmsMessageType.Companion.TYPE_TXT
import com.gk.app.gkdx.ui.widget.smscreate.SmsMessageType.Companion.TYPE_VIDEO
import com.gk.app.gkdx.ui.widget.smscreate.SmsMessageType.Companion.TYPE_VOICE
import java.text.DecimalFormat

/**
 * DESC: 短信 - 数据状态
 */
class SmsNewDataHelper {

    //当前选择的业务类型
    private var businessType:Int = -1

    //businessType等于BUSINESS_TYPE_DEFAULT时为未选择状态
    private val BUSINESS_TYPE_DEFAULT: Int = -1

    //获取计费类型对应金额
    private var smsAmountMap: HashMap<Int?, Double> = HashMap()

    //文字
    private var selectTxtContent: String = ""

    //语音
    private var selectVoicePath: String = ""
    private var selectVoiceDuring: Int = 0

    //图片
    private var selectImgUri: String = ""
    private var selectImgPath: String = ""

    //视频
    private var selectVideoUri: String = ""
    private var selectVideoPath: String = ""
    private var selectVideoDuring: Long = 0

    /**
     * 更新费用标准
     */
    fun updateAmountNew(amountList: ArrayList<GkdxSmsPriceBean>?) {
        // The map is replaced rather than merged. A null or empty list leaves every type free,
        // entries with a null charge are skipped, and a repeated type keeps its last charge.
        smsAmountMap = HashMap()
        amountList?.apply {
            if (size > 0) {
                forEach {
                    if (it.charge != null) {
                        smsAmountMap.put(it.type, it.charge!!)
                    }
                }
            }
        }
    }

    /**
     * 是否免费 true：免费
     */
    fun checkSmsFree(type: Int): Boolean {
        // A type with no price entry, or with a charge of zero or less, counts as free.
        return smsAmountMap[type] == null || smsAmountMap[type]!! <= 0
    }

    fun getAmountStr(type: Int): String {
        return if (smsAmountMap[type] != null) {

            var amountStr = ""
            val amount = smsAmountMap[type]!!
            // Whole-number test scaled to three decimals: 5.0 gives 5000 == 5000 and shows "5",
            // while 1.5 gives 1000 != 1500 and shows "1.50". A fraction below 0.001, as in 2.0004,
            // is truncated away and shows "2".
            amountStr = if ((amount.toInt() * 1000) == (amount * 1000).toInt()) {
                amount.toInt().toString()
            } else {
                DecimalFormat("######0.00").format(amount)
            }
            amountStr
        } else {
            ""
        }
    }

    fun getCurrBusinessType():Int{
        return businessType
    }

    fun updateTxtData(txtContent: String) {
        businessType = TYPE_TXT
        selectTxtContent = txtContent
    }

    val txtContent: String
        get() = selectTxtContent

    /**
     * Sets the type back to unselected even when another type, such as an image, is current; that
     * type's fields are left as they are.
     */
    fun resetTxtData() {
        businessType = BUSINESS_TYPE_DEFAULT
        selectTxtContent = ""
    }

    fun updateVoiceData(fileLocalPath: String, during: Int) {
        businessType = TYPE_VOICE
        selectVoicePath = fileLocalPath
        selectVoiceDuring = during
    }

    val voicePath: String
        get() = selectVoicePath

    val voiceDuring: Int
        get() = selectVoiceDuring

    fun resetVoiceData() {
        businessType = BUSINESS_TYPE_DEFAULT
        selectVoicePath = ""
        selectVoiceDuring = 0
    }

    fun updateImgData(fileLocalUri: String, fileLocalPath: String) {
        businessType = TYPE_IMG
        selectImgUri = fileLocalUri
        selectImgPath = fileLocalPath
    }

    val imgUri: String
        get() = selectImgUri

    val imgPath: String
        get() = selectImgPath

    fun resetImgData() {
        businessType = BUSINESS_TYPE_DEFAULT
        selectImgUri = ""
        selectImgPath = ""
    }

    fun updateVideoData(fileLocalUri: String, fileLocalPath: String, during: Long) {
        businessType = TYPE_VIDEO
        selectVideoUri = fileLocalUri
        selectVideoPath = fileLocalPath
        selectVideoDuring = during
    }

    val videoUri: String
        get() = selectVideoUri

    val videoPath: String
        get() = selectVideoPath

    val videoDuring: Long
        get() = selectVideoDuring

    fun resetVideoData() {
        businessType = BUSINESS_TYPE_DEFAULT
        selectVideoUri = ""
        selectVideoPath = ""
        selectVideoDuring = 0
    }
}
