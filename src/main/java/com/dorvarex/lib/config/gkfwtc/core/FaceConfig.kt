package com.dorvarex.lib.config.gkfwtc.core

/**
 * One API key per face endpoint; a key left null is passed on as null.
 */
class FaceConfig {
    //检测 apikey
    var keyDetection: String? = null
    //核验 apikey
    var keyVerification: String? = null
    //识别 apikey
    var keyRecognition: String? = null
}
