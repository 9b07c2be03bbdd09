/*
 * Pairs an Int tatal with a list of SrysHospitalDetailBean items, and both must be given to
 * construct it.
 */
package com.gk.app.srys.bean

data class SrysHospitalBean(val tatal:Int,val data:List<SrysHospitalDetailBean>)
