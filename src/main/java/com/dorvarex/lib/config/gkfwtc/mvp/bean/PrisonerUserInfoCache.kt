/*
 * Fixes BaseGkfwtcResponse's type argument to PrisonerUserInfo under a non-generic class name.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class PrisonerUserInfoCache : BaseGkfwtcResponse<PrisonerUserInfo>()
