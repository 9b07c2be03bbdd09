package com.dorvarex.lib.config.gkfwtc.utils

import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import kotlin.LazyThreadSafetyMode

class UrlUtils {
    /**
     * 分享链接参数拼接
     */
    fun getShareUrl(id: String, isSelf: Int, isInApp: Int):String{
        // Arguments fill the ELECTRONIC_CARD format in order: id, isSelf, isInApp.
        return String.format(GkfwtcCommonConfig.ELECTRONIC_CARD,id,isSelf,isInApp)
    }

    companion object {
        /**
         * One shared instance, created on first use under a lock.
         */
        // Callers read it both as instance and as getInstance().
        @JvmStatic
        fun getInstance(): UrlUtils = instance

        @get:JvmName("instanceValue")
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UrlUtils()
        }
    }
}
