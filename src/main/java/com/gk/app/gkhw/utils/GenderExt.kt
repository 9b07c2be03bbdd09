package com.gk.app.gkhw.utils

/**
 * Only the exact string "0" maps to 男; any other value, including empty, gives 女.
 */
fun String.gender(): String = if (this == "0") "男" else "女"
