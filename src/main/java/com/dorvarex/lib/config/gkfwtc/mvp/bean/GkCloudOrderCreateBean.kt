/*
 * Mutable holder for three nullable strings, each starting empty, though null can still be
 * assigned later.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class GkCloudOrderCreateBean {
    var orderId: String?=""
    var prePayTn: String?=""
    var miniProgramOrgId: String?=""
}
