/*
 * Maps a gender string to 男 when it equals MALE, otherwise 女.
 */
package com.gk.app.gkhw.utils

import com.gk.app.gkhw.annotation.GenderType

fun String.gender(): String = if (this == GenderType.MALE) "男" else "女"
