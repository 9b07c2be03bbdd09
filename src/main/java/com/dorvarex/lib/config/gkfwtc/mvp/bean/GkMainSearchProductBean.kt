/*
 * Wraps a mutable list of GkMainSearchProductDate items and, unlike the people result, carries no
 * paging counters.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkMainSearchProductBean(val list: MutableList<GkMainSearchProductDate>)
