package com.dorvarex.lib.sdk.utils

/**
 * Checks a mainland resident identity card number: 18 characters, a real birth date, and the
 * check character computed from the first 17 digits (ISO 7064 MOD 11-2).
 */
object GkIdentityCardUtil {

    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECK_CODES = "10X98765432"

    @JvmStatic
    fun validate(idCard: String?): Boolean {
        val id = idCard?.trim()?.uppercase() ?: return false
        if (!Regex("^[1-9]\\d{16}[0-9X]$").matches(id)) return false
        val year = id.substring(6, 10).toInt()
        val month = id.substring(10, 12).toInt()
        val day = id.substring(12, 14).toInt()
        if (year < 1900 || month !in 1..12 || day !in 1..31) return false
        val calendar = java.util.GregorianCalendar()
        calendar.isLenient = false
        try {
            calendar.set(year, month - 1, day)
            calendar.time
        } catch (e: IllegalArgumentException) {
            return false
        }
        var sum = 0
        for (i in 0 until 17) sum += (id[i] - '0') * WEIGHTS[i]
        return CHECK_CODES[sum % 11] == id[17]
    }
}
