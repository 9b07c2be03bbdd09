/*
 * Helpers for the file transfer assistant chat. subTypeTransType maps file extensions to category
 * names, and fileTypeTransformImage maps those categories to icon resources. Other helpers format
 * sizes and dates for display, turn file details into private-conversation messages, and shorten
 * long file names. getFileHelperLoginUrl reads the top-level flag and URL variables each time it
 * is called.
 */
package cn.rongcloud.rce.kit.agk.util

import android.text.TextUtils
import android.util.Log
import cn.rongcloud.rce.kit.R
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.lib.message.FileHelperChatMessage
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 研究院文件传输助手工具类
 */
var FILE_HELPER_IS_ON_LINE = true
var HTTP_URL_FILE_HELPER_ONLINE: String = "https://files.example/#/login"
var HTTP_URL_FILE_HELPER_TEST: String = "http://qa-files.example:7756/#/login"


/**
 * Expects a category from subTypeTransType. Only "doc" also looks at the extension: txt and pdf
 * get their own icons, and every other doc extension gets the word icon. Null or unknown
 * categories get the generic icon.
 */
fun fileTypeTransformImage(fileType: String?, subType: String?): Int {
    return when (fileType) {
        "others" -> R.drawable.gk_file_icon_other
        "doc" -> {
            when (subType) {
                "txt" -> R.drawable.gk_file_icon_txt
                "pdf"-> R.drawable.gk_file_icon_pdf
                else -> R.drawable.gk_file_icon_word
            }
        }
        "img" -> R.drawable.gk_file_icon_picture
        "ppt" -> R.drawable.gk_file_icon_ppt
        "xls" -> R.drawable.gk_file_icon_excel
        "zip" -> R.drawable.gk_file_icon_zip
        "audio" -> R.drawable.gk_file_icon_audio
        "video" -> R.drawable.gk_file_icon_video
        else -> R.drawable.gk_file_icon_other
    }
}

/**
 * Matching is exact and case-sensitive, so "PDF" or "JPG" fall into "others", as do null and empty
 * input. Example: "docx" maps to "doc", which fileTypeTransformImage then shows with the word
 * icon.
 */
fun subTypeTransType(subType: String?): String? {
    if (TextUtils.isEmpty(subType)) {
        return "others"
    }
    return when (subType) {

        "doc" -> "doc"
        "pdf" -> "doc"
        "txt" -> "doc"
        "jpg" -> "img"
        "png" -> "img"
        "jpeg" -> "img"
        "bmp" -> "img"
        "gif" -> "img"
        "vsd" -> "xls"
        "xls" -> "xls"
        "csv" -> "xls"
        "rar" -> "zip"
        "zip" -> "zip"
        "ppt" -> "ppt"
        "avi" -> "video"
        "mp4" -> "video"
        "mkv" -> "video"
        "rmvb" -> "video"
        "wmv" -> "video"
        "mp3" -> "audio"
        "wav" -> "audio"


        "docx" -> "doc"
        "xlsx" -> "xls"
        "pptx" -> "ppt"
        "dotx" -> "doc"
        "dot" -> "doc"
        else -> "others"
    }
}

/**
 * 格式化文件大小
 *
 * @param size
 * @return
 */
fun formatFileSize(size: Long): String {
    // The "#.00" pattern always prints two decimals. For example, 1536 bytes gives 1536 / 1024 =
    // 1.5, shown as "1.50KB", and 500 bytes gives "500.00B". Each branch divides by the unit just
    // below its upper bound. The later bounds use Long arithmetic because 1024 to the fourth power
    // overflows Int.
    val df = DecimalFormat("#.00")
    val sizeStr: String = if (size == 0L) {
        "0B"
    } else if (size < 1024) {
        df.format(size.toDouble()) + "B"
    } else if (size < 1024 * 1024) {
        df.format(size.toDouble() / 1024) + "KB"
    } else if (size < 1024 * 1024 * 1024) {
        df.format(size.toDouble() / (1024 * 1024)) + "MB"
    } else if (size < 1024.toLong() * 1024 * 1024 * 1024) {
        df.format(size.toDouble() / (1024 * 1024 * 1024)) + "GB"
    } else if (size < 1024.toLong() * 1024 * 1024 * 1024 * 1024) {
        df.format(size.toDouble() / (1024.toLong() * 1024 * 1024 * 1024)) + "TB"
    } else {
        df.format(size.toDouble() / (1024.toLong() * 1024 * 1024 * 1024 * 1024)) + "PB"
    }
    return sizeStr
}

/**
 * @param date 日期，例如new Date()
 * @param format 输出形式，例如 yyyy-MM-dd HH:mm:ss
 *
 * @return 该格式的日期类型字符串
 */
fun getFormatDate(date: Date?, format: String): String? {
    if (date != null) {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        val dateFormat = SimpleDateFormat(format)
        return dateFormat.format(date)
    }
    return null
}

fun formatDate(date: Date, format: String): String? {
    return getFormatDate(date, format);
}

fun getTodayDate(): Date? {
    LogUtils.d("data:" + formatDate(Date(), "yyyy-MM-dd HH:mm:ss"))
    // Formatting to whole seconds and parsing back gives the current time with milliseconds
    // dropped; for example, a time ending in 12.345 seconds comes back ending in 12.000.
    return stringToDate(formatDate(Date(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss")
}

/**
 * 日期的字符串转日期类型
 * @param dateStr 字符串日期，例如2018-12-15
 * @param formatStr 输入形式，例如yyyy-MM-dd
 * @return 字符串日期的日期类型
 */
fun stringToDate(dateStr: String?, formatStr: String): Date? {
    val sdf = SimpleDateFormat(formatStr)
    var date: Date? = null
    try {
        // A string that does not match formatStr is logged and yields null.
        date = sdf.parse(dateStr)
    } catch (e: ParseException) {
        Log.e("stringToDate", e.message ?: "")
    }
    return date
}

/**
 * 按年、月、日判断被比较时间是否晚于比较时间，晚于返回true，否则返回false
 * @param date1 被比较时间
 * @param date2 比较时间
 * @return
 */
fun compareDateLessOneDayMore(date1: Date, date2: Date): Boolean {
    // Compares only calendar fields and ignores the time of day. It returns true when date1 falls
    // in a later year, a later month of the same year, or a later day of the same month. Two times
    // on the same day, such as 23:00 against 01:00, give false.
    val cal1 = Calendar.getInstance()
    cal1.time = date1
    val cal2 = Calendar.getInstance()
    cal2.time = date2
    // 先判断年，如果年大于1年，返回true
    if (cal1[Calendar.YEAR] > cal2[Calendar.YEAR]) {
        return true
    } else if (cal1[Calendar.YEAR] == cal2[Calendar.YEAR]) {
        // 如果年相等，被选时间的月大于当前日期的月，返回true
        if (cal1[Calendar.MONTH] > cal2[Calendar.MONTH]) {
            return true
        } else if (cal1[Calendar.MONTH] == cal2[Calendar.MONTH]) {
            // 如果年相等 月相等 就判断 日
            return cal1[Calendar.DATE] > cal2[Calendar.DATE]
        }
    }
    return false
}


/**
 * Works like compareDateLessOneDayMore but stops at the month: a later day within the same month
 * still returns false, while a later month of the same year returns true.
 */
fun compareDateLessOneMonthMore(date1: Date, date2: Date): Boolean {
    val cal1 = Calendar.getInstance()
    cal1.time = date1
    val cal2 = Calendar.getInstance()
    cal2.time = date2
    // 先判断年，如果年大于1年，返回true
    if (cal1[Calendar.YEAR] > cal2[Calendar.YEAR]) {
        return true
    } else if (cal1[Calendar.YEAR] == cal2[Calendar.YEAR]) {
        // 如果年相等，被选时间的月大于当前日期的月，返回true
        if (cal1[Calendar.MONTH] > cal2[Calendar.MONTH]) {
            return true
        }
    }
    return false
}

fun obtainFileHelperMessage(bean: GkywFilesDetail): Message {
    // The file fields are wrapped in GkywFileDataInfo, serialized to JSON with Gson and used as
    // the FileHelperChatMessage content; size is converted to a string first.
    val obtain = FileHelperChatMessage.obtain(
        GsonUtils.toJson(
            FileHelperChatMessage.GkywFileDataInfo(
                bean.name,
                bean.url,
                bean.createTime,
                bean.size.toString(),
                bean.type,
                bean.subType
            )
        )
    )
    // The target id is left null, so only the conversation type and the content are set.
    return Message.obtain(
        null,
        Conversation.ConversationType.PRIVATE,
        obtain
    )
}

fun obtainListFileHelperMessage(list: List<GkywFilesDetail>): List<Message> {
    val messageList: MutableList<Message> = mutableListOf()
    // Builds one message per entry, in input order, the same way obtainFileHelperMessage does; an
    // empty list gives an empty list.
    list.forEach {
        val obtain = FileHelperChatMessage.obtain(
            GsonUtils.toJson(
                FileHelperChatMessage.GkywFileDataInfo(
                    it.name,
                    it.url,
                    it.createTime,
                    it.size.toString(),
                    it.type,
                    it.subType
                )
            )
        )
        val message = Message.obtain(
            null,
            Conversation.ConversationType.PRIVATE,
            obtain
        )
        messageList.add(message)
    }

    return messageList;
}
//文件名不能发太长，不然影响显示。如果本就截断了请返回原字符串
fun cutOutTwentyCharacters(textContent: String): String {
    var filterText = textContent
    // Example: a 25-character name becomes its first 20 characters plus "...", 23 characters in
    // all. Names of 20 or fewer characters come back unchanged, and an empty string stays empty.
    filterText = if (!TextUtils.isEmpty(textContent)) {
        //假设需要截取20字
        if (filterText.length > 20) {
            filterText.substring(0, 20) + "..."
        } else {
            filterText
        }
    } else {
        ""
    }
    return filterText;
}

/**
 * Reads the mutable top-level flag on each call, so changing FILE_HELPER_IS_ON_LINE at runtime
 * changes which URL is returned from then on.
 */
fun getFileHelperLoginUrl(): String{
    if (FILE_HELPER_IS_ON_LINE){
        return HTTP_URL_FILE_HELPER_ONLINE
    } else {
        return HTTP_URL_FILE_HELPER_TEST
    }
}
