package com.dorvarex.lib.config.event

/**
 * Posted when the signed-in user's profile has changed.
 */
class UpdateUserInfoEvent(tag: String) : BaseEvent(tag)
