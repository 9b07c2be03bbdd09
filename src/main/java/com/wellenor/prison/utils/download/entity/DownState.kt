/*
 * Lists the stages a download can pass through, from start to finish.
 */
package com.wellenor.prison.utils.download.entity

enum class DownState {
    START,
    DOWN,
    PAUSE,
    STOP,
    ERROR,
    FINISH
}
