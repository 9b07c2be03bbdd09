package com.dorvarex.lib.sdk.bus

/**
 * One message on [RxBus]: [type] is one of the codes of [RxBusConstant], [object] an optional
 * payload (a Bundle, an id, a bean) that subscribers cast back.
 */
class RxEventEntity @JvmOverloads constructor(var type: Int, var `object`: Any? = null)
