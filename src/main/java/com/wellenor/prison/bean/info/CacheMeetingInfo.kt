package com.wellenor.prison.bean.info

/**
 * 缓存会见信息
 */
class CacheMeetingInfo : BaseResponse<MeetingsInfo>()
