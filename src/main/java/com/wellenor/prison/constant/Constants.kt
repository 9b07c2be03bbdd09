package com.wellenor.prison.constant

/**
 * 常量: broadcast actions, the prison sharedPreferences name and the third-party app keys.
 * The keys are this build's placeholders; with them the face engine and WeChat answer as not
 * activated / not registered.
 */
object Constants {

    /** 用户会话sp (name of the prison SharedPreferences file) */
    const val USER_SP = "user_sp"

    /** Broadcast: the meeting was ended by the jail side (紫荆), screens of the meeting close. */
    const val ZIJING_ACTION = "com.wellenor.prison.zijing_action"

    /** Broadcast: the face check during the meeting failed. */
    const val ZIJING_ACTION_FACE_ERROR = "com.wellenor.prison.zijing_action_face_error"

    /** ArcSoft face engine app id / sdk key */
    const val ARC_APP_ID = "YOUR_ARC_APP_ID"
    /**
     * Belongs with ARC_APP_ID; changing one needs the matching other, or the face engine answers
     * as not activated.
     */
    const val ARC_SDK_KEY = "YOUR_ARC_SDK_KEY"

    /** WeChat open-platform app id */
    const val WX_APPID = "YOUR_WX_APP_ID"

    /** Token appended to a picture address as "?token=" when loading avatars from the image server */
    const val IMAGE_TOKEN = ""
}
