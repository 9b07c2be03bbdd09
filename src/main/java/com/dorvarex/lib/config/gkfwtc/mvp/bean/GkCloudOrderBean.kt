/*
 * Mutable holder for one nullable status string that starts as empty text rather than null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class GkCloudOrderBean {
    var status: String?=""
}
