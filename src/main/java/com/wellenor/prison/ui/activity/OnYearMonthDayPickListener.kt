package com.wellenor.prison.ui.activity

/**
 * Told the date picked in a [DatePicker]: year, month and day as zero-padded text ("2024", "03", "07").
 */
abstract class OnYearMonthDayPickListener {
    /**
     * DatePicker always passes non-null, zero-padded text. The nullable types only allow other
     * callers.
     */
    abstract fun onDatePicked(year: String?, month: String?, day: String?)
}
