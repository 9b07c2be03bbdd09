package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable
import java.util.ArrayList

class QueryWorksPageByTypeBean : Serializable{

    var page :QueryWorksPageByTypeData? = null

    /**
     * The nested page type is Serializable, so it is serialized along with the bean.
     */
    class QueryWorksPageByTypeData : Serializable {
        var records: ArrayList<PersonalFxDataRecord>? = null
    }
}
