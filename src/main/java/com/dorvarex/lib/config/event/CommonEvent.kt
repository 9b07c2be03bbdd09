/*
 * Serves only as a namespace for nested event classes and holds no state of its own. Each event
 * extends BaseEvent and passes it one string: the caller's projectId or tag, or an empty string. A
 * few events also carry their own payload, such as a success flag, a count string or an ID.
 */
package com.dorvarex.lib.config.event

class CommonEvent {

    class UpdateProjectEvent(projectId: String) : BaseEvent(projectId)
    class RefreshProDetailEvent(projectId: String) : BaseEvent(projectId)
    /**
     * These events carry no data, and BaseEvent always gets an empty string.
     */
    class SendAddressEvent : BaseEvent("")
    class FamilyAuthSysSuccessEvent : BaseEvent("")

    class UpdateCorAccount(tag: String) : BaseEvent(tag)
    class UpdateMineStateBus(tag: String) : BaseEvent(tag)
    class UpdatePrisonersBus(tag: String) : BaseEvent(tag)
    class UpdatePrisonersDetail(tag: String) : BaseEvent(tag)

    class ConfidenceResult(tag: String, var success: Boolean) : BaseEvent(tag)
    class CancelMeeting(tag: String) : BaseEvent(tag)
    /**
     * As a data class, its equality and hashCode come only from locationType and meetingId, and
     * BaseEvent always receives an empty string.
     */
    data class LocationInfo(val locationType: Int, val meetingId: String) : BaseEvent("")

    class CoverGoneBus(tag: String) : BaseEvent(tag)

    class PhoneMute(tag: String, var open: Boolean) : BaseEvent(tag)

    /**
     * countStr is a var, so it can be changed after the event is built, before or after it is
     * posted.
     */
    class GkywUnreadCount(tag: String, var countStr: String) : BaseEvent(tag)

    class GkywFollow(tag: String, var countStr: String) : BaseEvent(tag)
    class GkywFriend(tag: String, var countStr: String) : BaseEvent(tag)
    class AuthCardFinish(tag: String) : BaseEvent(tag)
    class UpdateFace(tag: String) : BaseEvent(tag)
    class GyxxGameResult(tag: String) : BaseEvent(tag)
    class GyxxStuFaceSuccess(tag: String, var studentId: String?) : BaseEvent(tag)
    class ScreenShotEvent(tag: String) : BaseEvent(tag)
    /**
     * callRecordId is read-only, and BaseEvent gets an empty string rather than the ID.
     */
    class UploadIpEvent(val callRecordId: String) : BaseEvent("")
    class SrlsOrderChangeEvent(tag: String) : BaseEvent(tag)
    class SrlsLawOfficeInfoChangeEvent(tag: String) : BaseEvent(tag)
    class finishActivityEvent(tag: String) : BaseEvent(tag)
    class PaySuccessEvent(tag: String) : BaseEvent(tag)
    class OrderChangeSuccessEvent(tag: String) : BaseEvent(tag)
    class CameraStateEvent(val state: String) : BaseEvent("")
    class PrisonerHangupEvent() : BaseEvent("")
    class FollowChangeEvent(tag: String) : BaseEvent(tag)
    class SrlsUserChangeTabEvent(tag: String) : BaseEvent(tag)
    class GkywDataUpdateEvent(tag: String) : BaseEvent(tag)
    class GktyDataUpdateEvent(tag: String) : BaseEvent(tag)
    class GkywShopUpdateEvent(tag: String) : BaseEvent(tag)
    class FamilyRegisterEvent(tag: String) : BaseEvent(tag)
}
