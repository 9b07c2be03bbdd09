/*
 * Groups the event types posted on the bus; the empty classes carry no data and act only as
 * signals matched by class.
 */
package com.wellenor.prison.utils.rxbus.entity

class RxBusBean {
    class MeetingIndeed//会见已签到
    class MeetingOnline//连线
    class ArticleMessage// 接收到新消息
    class UpdateCorAccount// 更新员工账号

    class CallDuration(var CallDuration: String = "")//连线通话时长
    class ServiceUUID {

        var serviceUUID:String = ""

        /**
         * The only constructor sets this value, so the empty-string initializer is always
         * overwritten.
         */
        constructor(serviceUUID: String) {
            this.serviceUUID = serviceUUID
        }
    }
    class ArticlePermissionsChange(var have: Boolean) // Boolean值为true表示有权限，false表示没有权限

    /**
     * These data classes compare by all their fields, so two events with equal values are equal.
     */
    data class JurisdictionsBus(val type: Int?, val id: String?, val code: String?, val name: String?)
    data class JailItemBus(val type: Int?, val id: Long?, val name: String?)
    data class AreaContent(
            val type: Int?,
            var code: String?,
            var id: String?,
            var name: String?
    )
}
