/*
 * A Consumer that accepts any Throwable, including null, and does nothing with it.
 */
package com.wellenor.prison.utils

import io.reactivex.functions.Consumer

/* RxJava默认异常处理类 */
class ErrorConsumer: Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        // 忽略所有异常
    }
}
