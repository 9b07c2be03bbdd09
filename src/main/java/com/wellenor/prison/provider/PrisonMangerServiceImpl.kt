/*
 * Implements PrisonMangerService by passing each call straight to rongManager on the application
 * singleton, so this class keeps no state of its own. What the cache clear, address send and
 * meeting approvals actually do is decided entirely by that manager.
 */
package com.wellenor.prison.provider

import com.wellenor.prison.base.PrisonReleaseApplication
import com.dorvarex.lib.config.platform.provider.PrisonMangerService

/**
 * describe: PrisonMangerService 实现类
 */
class PrisonMangerServiceImpl : PrisonMangerService {

    /**
     * 清除本地缓存信息
     */
    override fun clearCacheInfo() {
        PrisonReleaseApplication.instance.rongManager.clearCacheInfo()
    }

    /**
     * 发送地址及监狱code信息
     * @param code:监狱code
     * @param address:监狱地址
     * @return void
     */
    override fun sendAddressPrison(code: Int, address: String) {
        // The code and address are passed on exactly as received, with no range or empty check
        // made here.
        PrisonReleaseApplication.instance.rongManager.sendAddressPrison(code, address)
    }

    /**
     * 会议审批通过
     * @param meetingId:会见Id
     */
    override fun applyMeetingLocation(meetingId: String) {
        PrisonReleaseApplication.instance.rongManager.applyMeetingLocation(meetingId)
    }

    /**
     * 监狱免费会议
     * @param meetingId:会见Id
     * @return void
     */
    override fun applyFreeMeetingLocation(meetingId: String) {
        PrisonReleaseApplication.instance.rongManager.applyFreeMeetingLocation(meetingId)
    }
}
