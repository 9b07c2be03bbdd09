package com.wellenor.prison.utils

/**
 * Which button of a prison dialog was pressed.
 */
enum class DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
