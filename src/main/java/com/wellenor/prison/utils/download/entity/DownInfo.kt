package com.wellenor.prison.utils.download.entity

/**
 * One download (e.g. the app update): from where, to which file, and how far it has got.
 */
class DownInfo {
    var url: String? = null
    var savePath: String? = null
    /**
     * Both lengths start at 0, so check countLength before dividing by it.
     */
    var readLength: Long = 0
    var countLength: Long = 0
}
