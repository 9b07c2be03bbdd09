/*
 * Fixes BaseGkfwtcResponse's type parameter to Version; declares no own members.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class VersionInfoNew : BaseGkfwtcResponse<Version>()
