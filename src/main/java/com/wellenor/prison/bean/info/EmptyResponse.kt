package com.wellenor.prison.bean.info

/**
 * An answer whose payload is not read (e.g. the live-face check): only code and msg count.
 * A fresh one has code 0, so a body that could not be parsed never counts as success.
 */
class EmptyResponse : BaseResponse<Any>()
