package com.dorvarex.lib.config.event

/**
 * Base of the EventBus events: [tag] names the flow or the id that posted it, so receivers can
 * filter on it.
 */
open class BaseEvent(val tag: String)
