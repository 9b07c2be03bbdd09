/*
 * Builds and reads the text placed in the app's QR codes. Generating takes the configured base
 * URL, drops one trailing slash, appends "?gkqr=" and then a URL-encoded body made of a type
 * prefix (usually followed by "?code&"), the target id and optionally "&" plus a further id.
 * Reading splits scanned text on "gkqr=", URL-decodes the second piece and picks fields by their
 * position after splitting on "&". Plain prefix checks recognise login and web-link codes without
 * decoding. The voice and vibrate flags are mutable state on this object, shared by every caller
 * and written through Config.
 */
package cn.rongcloud.rce.kit.qrcode.qrcodemanager

import android.graphics.Bitmap

import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.config.FeatureConfigManager

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale

/**
 * 二维码管理类
 * 思路：对要传递的内容进行拼接、编码
 */
object QRCodeManager {

    /**
     * Marker between base URL and encoded body; the readers take index 1 of the split on it, so
     * the base URL must not itself contain this text.
     */
    const val CONFIG_PREFIX = "gkqr="

    // 分隔符
    private const val DELIMITER_1 = "&"
    /**
     * Used both between base URL and marker and inside the body; the inner one is URL-encoded to
     * %3F, so the final string has only one literal "?".
     */
    private const val DELIMITER_2 = "?"
    private const val DELIMITER_3 = "/"
    // 编码方式
    private const val CONFIG_ENC = "utf-8"
    private const val CONFIG_CODE = "code"
    private const val PREFIX_HTTPS = "https://"
    private const val PREFIX_HTTP = "http://"
    // 二维码登陆
    const val PREFIX_QRCODE_TYPE_USER = "RCE_USER"
    const val PREFIX_QRCODE_TYPE_GROUP_JOIN = "rce://group/join"
    /**
     * Compared against raw, undecoded scan text by isQRRceLoginAction; no generator here produces
     * it.
     */
    private const val PREFIX_LOGIN = "RCE_LOGIN@"
    const val LOGIN_PLATFORM = "login_platform"
    const val LOGIN_TOKEN = "login_token"

    // 单位设备类型
    const val DEVICES_TYPE_INT = "DevicesTypeInt"

    // 会议 gkhw
    const val PREFIX_QRCODE_TYPE_MODULE_GKHW_SIGN_IN = "module://gkhw/signin"
    const val PREFIX_QRCODE_TYPE_MODULE_GKHW_JOIN = "module://gkhw/join"
    const val PREFIX_QRCODE_TYPE_MODULE_GKHW_CANQUAN = "module://gkhw/canquan"
    const val PREFIX_QRCODE_TYPE_MODULE_GKHW_ZILIAO = "module://gkhw/ziliao"
    const val PREFIX_QRCODE_TYPE_MODULE_GKHW_OFF_RUCHANG = "module://gkhw/off_ruchang"
    const val PREFIX_QRCODE_TYPE_MODULE_GKHW_OFF_CANQUAN = "module://gkhw/off_canquan"
    const val PREFIX_QRCODE_TYPE_MODULE_GKHW_OFF_ZILIAO = "module://gkhw/off_ziliao"
    // 协同：项目
    const val PREFIX_QRCODE_TYPE_MODULE_GKYW_XIANGMU = "module://gkyw/join_xiangmu"

    // 社区
    const val PREFIX_QRCODE_TYPE_MODULE_GKSQ_SHEQU = "module://gksq/join_shequ"
    const val PREFIX_QRCODE_TYPE_MODULE_GKMG_ZHIBU = "module://gksq/join_zhibu"


    // 直播
    const val PREFIX_QRCODE_TYPE_MODULE_GKLIVE_ZHIBO = "module://gkzb/join_live"

    // 合约
    const val PREFIX_QRCODE_TYPE_MODULE_GKHY_JOIN = "module://gkhy/join"

    // 代言
    const val PREFIX_QRCODE_TYPE_MODULE_GKSQ_AGENT = "module://gksq/agent"

    /**
     * 二维码支持的类型
     * RCE_USER 个人信息
     * RCE_GROUP_JOIN 群信息
     */
    enum class QRCodeType {
        // 加群二维码 rce://group/join?code&targetId
        RCE_GROUP_JOIN,

        // 个人二维码 RCE_USER + targetId
        RCE_USER,

        // 登录二维码 RCE_LOGIN@
        RCE_LOGIN,

        // 会议签到 module://gkhw/signin
        MODULE_GKHW_OFF_SIGN_IN,

        // 扫码参会 module://gkhw/join
        MODULE_GKHW_JOIN,

        // module://gkhw/canquan，module://gkhw/ziliao
        MODULE_GKHW_CANQUAN,
        MODULE_GKHW_ZILIAO,

        // 线下会议：module://gkhw/off_ruchang，module://gkhw/off_canquan， module://gkhw/off_ziliao
        MODULE_GKHW_OFF_RUCHANG,
        MODULE_GKHW_OFF_CANQUAN,
        MODULE_GKHW_OFF_ZILIAO,

        MODULE_GKYW_XIANGMU,
        MODULE_GKSQ_SHEQU,
        MODULE_GKMG_ZHIBU,
        MODULE_GKZB_ZHIBO,
        MODULE_GKHY_JOIN,

        MODULE_GKSQ_AGENT
    }

    /**
     * 二维码平台类型
     */
    enum class PlatformType(var platformType: String) {
        Web("web"), // web 端二维码
        Mac("OSX"), // Mac 端二维码
        Windows("windows") // windows 端二维码
    }

    // 语音播报控制
    @JvmField
    var QR_VOICE_MODE = true

    // 震动控制
    @JvmField
    var QR_VIBRATE_MODE = true

    fun init() {
    }

    /**
     * Each setter writes straight into the object-level flags, so the change is process-wide and
     * immediate; the returned Config holds no state and only allows chaining.
     */
    class Config {
        fun setVoiceMode(voiceMode: Boolean): Config {
            QR_VOICE_MODE = voiceMode
            return this
        }

        fun setVibrateMode(vibrateMode: Boolean): Config {
            QR_VIBRATE_MODE = vibrateMode
            return this
        }
    }

    /**
     * Example: with a base of B plus "/", type RCE_USER, target "42" and needUserId false, the
     * result is B + "?gkqr=RCE_USER42"; with needUserId true it becomes B + "?gkqr=RCE_USER42%26"
     * + current user id.
     */
    fun generateQRCodeString(type: QRCodeType, targetId: String , needUserId: Boolean): String {

        val builder = StringBuilder()

        val qrCodeUrl = FeatureConfigManager.getInstance()
            .qrCodeUrl

        // Only a single trailing slash is removed; an empty base URL is appended as-is, so the
        // result then begins with "?gkqr=".
        if (qrCodeUrl.endsWith("/")) {
            builder.append(qrCodeUrl.substring(0, qrCodeUrl.length - 1))
        } else {
            builder.append(qrCodeUrl)
        }

        // If body encoding fails the body is empty and the string ends in a bare "gkqr=", which
        // the readers would split into an empty second piece.
        val encode = builder.append(DELIMITER_2)
            .append(CONFIG_PREFIX)
            .append(
                generateEncodeParam(type, targetId , needUserId)
            )
            .toString()


        return encode
    }

    /**
     * Same base-URL handling as generateQRCodeString, but the body is always the group-join form
     * and its third field carries shareId instead of the current user's id.
     */
    fun generateGroupQRCodeString(targetId: String, shareId: String?): String {
        val builder = StringBuilder()
        val qrCodeUrl = FeatureConfigManager.getInstance()
            .qrCodeUrl
        if (qrCodeUrl.endsWith("/")) {
            builder.append(qrCodeUrl.substring(0, qrCodeUrl.length - 1))
        } else {
            builder.append(qrCodeUrl)
        }
        return builder.append(DELIMITER_2)
            .append(CONFIG_PREFIX)
            .append(generateEncodeParamGroup(targetId, shareId))
            .toString()
    }

    /**
     * 生成群二维码
     * @param targetId
     * @param extra
     */
    private fun generateEncodeParamGroup(
        targetId: String?,
        extra: String?
    ): String {
        // Nulls become empty text so the "&" separators stay in place and field positions do not
        // shift; Kotlin's split keeps trailing empty parts, so a null extra reads back as "" at
        // index 2.
        val sb = StringBuilder()
            .append(PREFIX_QRCODE_TYPE_GROUP_JOIN)
            .append(DELIMITER_2)
            .append(CONFIG_CODE)
            .append(DELIMITER_1)
            .append(targetId ?: "")
            .append(DELIMITER_1)
            .append(extra ?: "")
        try {
            // Encoding the whole body turns its "?", "&", "/" and ":" into percent escapes, so the
            // outer URL sees a single gkqr value instead of extra query parameters.
            return URLEncoder.encode(sb.toString(), CONFIG_ENC)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 对传递的内容编码
     */
    private fun generateEncodeParam(
        type: QRCodeType,
        targetId: String,
        shouldContainCurrentId : Boolean
    ): String {
        // The when compares enum names as strings; RCE_LOGIN has no branch, so for it the body is
        // just the target id with no prefix.
        val sb = StringBuilder()
        // 根据二维码类型拼接头信息
        when (type.toString()) {
            QRCodeType.RCE_GROUP_JOIN.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_GROUP_JOIN)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            // No "?code&" here, so the id is glued onto the prefix, e.g. "RCE_USER42";
            // getQRScanResultUserIdString reads this form by splitting on the prefix instead of on
            // "&".
            QRCodeType.RCE_USER.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_USER)
            }
            QRCodeType.MODULE_GKHW_OFF_SIGN_IN.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKHW_SIGN_IN)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKHW_JOIN.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKHW_JOIN)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKHW_CANQUAN.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKHW_CANQUAN)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKHW_ZILIAO.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKHW_ZILIAO)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKHW_OFF_RUCHANG.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKHW_OFF_RUCHANG)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKHW_OFF_CANQUAN.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKHW_OFF_CANQUAN)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKHW_OFF_ZILIAO.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKHW_OFF_ZILIAO)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKYW_XIANGMU.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKYW_XIANGMU)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKSQ_SHEQU.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKSQ_SHEQU)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKMG_ZHIBU.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKMG_ZHIBU)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKZB_ZHIBO.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKLIVE_ZHIBO)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKHY_JOIN.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKHY_JOIN)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }
            QRCodeType.MODULE_GKSQ_AGENT.toString() -> {
                sb
                    .append(PREFIX_QRCODE_TYPE_MODULE_GKSQ_AGENT)
                    .append(DELIMITER_2)
                    .append(CONFIG_CODE)
                    .append(DELIMITER_1)
            }

        }
        // 拼接需要传递的内容
        sb.append(targetId)
        // Adds the signed-in user's id as field 2 read by getQRScanResultUserIdString; CacheTask
        // must already hold that id when this runs.
        if(shouldContainCurrentId) {
            sb.append(DELIMITER_1)
                .append(CacheTask.getInstance()
                    .userId)
        }
        try {
            return URLEncoder.encode(sb.toString(), CONFIG_ENC)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 把扫码结果解析
     */
    private fun getResultSplit(resultString: String): Array<String>? {
        // For "B?gkqr=P" this yields ["B?", "P"]; text without the marker gives null, which each
        // reader turns into false or null.
        return if (resultString.contains(CONFIG_PREFIX)) {
            resultString.split(CONFIG_PREFIX).toTypedArray()
        } else null
    }

    /**
     * 解码内容
     * @param encodeString
     * @return
     */
    private fun getDecodeQR(encodeString: String): String? {
        try {
            // Reverses the generator's encoding, with "+" read back as a space; only an
            // unsupported charset is caught, so a malformed percent escape throws out of this
            // method.
            return URLDecoder.decode(encodeString, CONFIG_ENC)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 是否是web端登陆的二维码
     */
    @JvmStatic
    fun isQRRceLoginAction(resultString: String): Boolean {
        // RCE_LOGIN@
        return resultString.startsWith(PREFIX_LOGIN)
    }

    /**
     * 是否是网页链接
     * @param resultString
     * @return
     */
    @JvmStatic
    fun isQRHttpUrlAction(resultString: String): Boolean {
        // http://  或者https://
        val httpRegex = resultString.lowercase(Locale.getDefault())
        return httpRegex.startsWith(PREFIX_HTTP) || httpRegex.startsWith(PREFIX_HTTPS)
    }

    /**
     * 解析扫码结果判断是那种action
     */
    @JvmStatic
    fun isQRTargetAction(resultString: String, type: String): Boolean {
        // The match is a substring test on the decoded body, so the type passed in must be
        // specific enough not to occur inside another type's prefix or inside an id.
        return getResultSplit(resultString)?.let { strings ->
            getDecodeQR(strings[1])!!.contains(type)
        } ?: false
    }

    /**
     * 获取目标ID
     */
    @JvmStatic
    fun getQRScanResultTargetIdString(resultString: String): String? {
        return getResultSplit(resultString)?.let {
            // Returns field 1 of the decoded body, the target id; the body must contain at least
            // one "&" or the index throws, which an RCE_USER body built without the extra id does
            // not.
            getDecodeQR(it[1])!!.split(DELIMITER_1).toTypedArray()[1]
        }
    }

    /**
     * 解析用户的信息
     */
    @JvmStatic
    fun getQRScanResultUserIdString(resultString: String): String? {
        // The user prefix survives URL encoding unchanged, so it can be found in raw text:
        // "B?gkqr=RCE_USER42" splits into ["B?gkqr=", "42"] and decodes to "42"; otherwise field 2
        // (the appended user id or share id) is returned.
        return if (resultString.contains(PREFIX_QRCODE_TYPE_USER)) {
            getDecodeQR(resultString.split(PREFIX_QRCODE_TYPE_USER).toTypedArray()[1])
        } else {
            getResultSplit(resultString)?.let {
                getDecodeQR(it[1])!!.split(DELIMITER_1).toTypedArray()[2]
            }
        }
    }

    /**
     * onAnalyzeSuccess receives the analysed image together with its decoded text, and
     * onAnalyzeFailed takes no arguments.
     */
    interface AnalyzeCallback {
        fun onAnalyzeSuccess(mBitmap: Bitmap, result: String)
        fun onAnalyzeFailed()
    }
}
