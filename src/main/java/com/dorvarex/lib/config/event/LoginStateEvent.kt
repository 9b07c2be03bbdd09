package com.dorvarex.lib.config.event

/**
 * Posted (sticky) when the user signs in ([isLogin] true) or out.
 */
class LoginStateEvent(tag: String, val isLogin: Boolean) : BaseEvent(tag)
