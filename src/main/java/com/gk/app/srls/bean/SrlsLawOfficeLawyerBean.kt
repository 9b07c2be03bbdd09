package com.gk.app.srls.bean

//律师列表
data class SrlsLawOfficeLawyerBean(
        var id: String?,
        var total_count: Int = -1,
        var data: ArrayList<LawOfficeLawyerBean>
)
