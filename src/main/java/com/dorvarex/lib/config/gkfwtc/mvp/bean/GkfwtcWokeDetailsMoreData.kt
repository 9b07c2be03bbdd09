/*
 * Pairs an integer type with optional text, both mutable, and is Serializable so an instance can
 * be passed whole.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

class GkfwtcWokeDetailsMoreData(
    var type: Int = 0,
    var conntent: String? = null
) : Serializable
