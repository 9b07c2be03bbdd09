/*
 * Plugin stub that answers the function name initSpeech by logging it and initializing the speech
 * utility with the base application context and a fixed app id string.
 */
package com.wellenor.prison

import com.blankj.utilcode.util.LogUtils
import com.wellenor.prison.base.PrisonReleaseApplication
import com.iflytek.cloud.SpeechUtility
import com.dorvarex.lib.config.platform.plugins.LocalStubData
import com.dorvarex.lib.config.platform.plugins.PluginStub

class LocalStub: PluginStub {
    override fun function( funcName: String?){
        // Any other name, including null, matches no branch and does nothing.
        when(funcName){
            "initSpeech" -> {
                LogUtils.e("initSpeech")
                //讯飞语音 初始化
                SpeechUtility.createUtility(PrisonReleaseApplication.instance.getBaseApplication(),
                        "appid=YOUR_XF_APP_ID")
            }
        }
    }

    /** This stub answers no data requests. */
    override fun functionResult(localStubData: LocalStubData?): Any? = null
}
