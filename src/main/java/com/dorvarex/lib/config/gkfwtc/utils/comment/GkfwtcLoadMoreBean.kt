/*
 * Holds a parent id and a page number that starts at 0.
 */
package com.dorvarex.lib.config.gkfwtc.utils.comment

import java.io.Serializable

class GkfwtcLoadMoreBean : Serializable {
    var parentId: String? = ""
    var page = 0
}
