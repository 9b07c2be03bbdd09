/*
 * Names BaseResponse of NewsResult as a concrete type, adding no members.
 */
package com.wellenor.prison.bean.info

class newsResultCache  : BaseResponse<NewsResult>()
