/*
 * Pulls plain text out of rich-content lists and shortens it for one-line previews.
 */
package com.gk.app.gkty.ui.utils

import android.text.TextUtils
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

object GktyQuesRichUtil {

    /**
     * Returns the content of the first "text" entry. A null list, an empty list, or a list with no
     * text entry gives "".
     */
    fun getFirstTextContent(data: ArrayList<RichDetailBean>?): String {
        if (data.isNullOrEmpty()) {
            return ""
        }
        var content = ""
        for (bean in data) {
            if (bean.type == "text") {
                content = bean.content.toString()
                break
            }
        }
        return content
    }


    //超过20个字符时截断并加省略号，为空时返回默认值
    fun getSplitString(strSrc: String, strDefault: String): String {
        var rst = strSrc
        if (!TextUtils.isEmpty(strSrc)) {
            val length = 20
            // A 25-character string becomes its first 20 characters plus "...", while exactly 20
            // stays unchanged.
            if (strSrc.length > length) {
                rst = strSrc.substring(0, length) + "..."
            }
        } else {
            rst = strDefault
        }
        return rst
    }
}
