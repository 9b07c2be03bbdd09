/*
 * Groups a project uid and target username with a list of GktySaveServiceBean modules.
 */
package com.gk.app.gkty.bean

import java.util.ArrayList

class GktySaveBean {
    var projectUid: String? = ""
    var targetUsername: String? = ""
    var modules: ArrayList<GktySaveServiceBean>? = null
}
