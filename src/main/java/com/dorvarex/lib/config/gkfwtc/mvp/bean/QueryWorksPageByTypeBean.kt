package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable
import java.util.ArrayList

class QueryWorksPageByTypeBean : Serializable{

    var page :QueryWorksPageByTypeData? = null

    /**
     * The nested type is not Serializable, so serializing a bean with a non-null page fails.
     */
    class QueryWorksPageByTypeData {
        var records: ArrayList<PersonalFxDataRecord>? = null
    }
}
