package com.wellenor.prison.ui.activity

/**
 * Values the register screens compare the server's registration status with.
 */
object ExtraKeys {
    /** 注册已通过 (registration approved) */
    const val SUCCESS = "PASSED"
}
