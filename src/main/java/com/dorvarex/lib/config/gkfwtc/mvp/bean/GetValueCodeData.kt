package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * Payload of GetValueCodeBean; the server sends an empty object.
 */
class GetValueCodeData
