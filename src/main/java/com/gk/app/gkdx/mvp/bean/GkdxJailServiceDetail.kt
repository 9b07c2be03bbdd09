package com.gk.app.gkdx.mvp.bean

/**
 * The prison's message service as its setting detail carries it: the fee of the service and its
 * terms, as the service-opening answers (GkdxServiceOpenInfo) give them.
 */
class GkdxJailServiceDetail {
    /**
     * These are typed nullable, so the 0.0 and empty defaults can still be replaced by null.
     */
    var charge: Double? = 0.0
    var termsService: String? = ""
}
