/*
 * Wraps a nullable list of Province entries, each of which holds its own cities.
 */
package com.wellenor.prison.bean.info

data class ProvincesInfo(val provinces: List<Province>?)
