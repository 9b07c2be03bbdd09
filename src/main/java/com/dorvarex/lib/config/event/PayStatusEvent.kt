package com.dorvarex.lib.config.event

/**
 * Posted after a payment has finished, so balances are read again.
 */
class PayStatusEvent(tag: String) : BaseEvent(tag)
