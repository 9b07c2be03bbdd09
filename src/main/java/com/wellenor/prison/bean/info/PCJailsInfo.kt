package com.wellenor.prison.bean.info

/**
 * 所有监狱
 */
data class PCJailsInfo(val provinces: List<Province>?)
