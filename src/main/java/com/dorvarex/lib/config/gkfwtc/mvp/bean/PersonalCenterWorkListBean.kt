package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * One page of works: [records] on this page, [total] in all.
 */
class PersonalCenterWorkListBean : Serializable {
    var records: ArrayList<PersonalCenterWorkListRecord>? = null
    var total: Int? = null
    /**
     * The last page is reached when current equals pages, e.g. current 3 of pages 3.
     */
    var current: Int? = null
    var pages: Int? = null
}
