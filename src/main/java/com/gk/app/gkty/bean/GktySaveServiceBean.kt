/*
 * Describes one module by name, path, image URL, skip type and id, with strings starting empty and
 * numbers at zero.
 */
package com.gk.app.gkty.bean

class GktySaveServiceBean {
    var moduleName: String? = ""
    var modulePath: String? = ""
    var moduleImageUrl: String? = ""
    var moduleSkipType = 0
    var moduleId = 0
}
