package com.gk.lib.face.constant

/**
 * ArcSoft face engine activation: the app id and SDK key the engine is activated online with.
 * The app's own keys are withheld from this copy; without them the engine's activation refuses and the
 * callers show their "初始化失败" message.
 */
object FaceIdConstants {
    /**
     * Const vals in an object compile to static final fields, so Java callers read them without an
     * instance.
     */
    const val ARC_APP_ID = ""
    const val ARC_SDK_KEY = ""
}
