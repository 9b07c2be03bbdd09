package com.dorvarex.lib.config.event

/**
 * Posted when the user's own list of apps (modules) has changed, so the home page reloads it.
 */
class MineAppChangeEvent(tag: String) : BaseEvent(tag)
