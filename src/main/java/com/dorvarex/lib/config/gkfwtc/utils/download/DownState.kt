package com.dorvarex.lib.config.gkfwtc.utils.download

/**
 * Where a download stands.
 */
enum class DownState {
    START,
    DOWN,
    PAUSE,
    STOP,
    ERROR,
    FINISH
}
