/*
 * Fixes BaseGkfwtcResponse's type parameter to VersionInfo; declares no own members.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class VersionInfoCache : BaseGkfwtcResponse<VersionInfo>()
