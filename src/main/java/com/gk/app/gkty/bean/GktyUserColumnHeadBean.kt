/*
 * Holds a picture, a name and a role list that starts null.
 */
package com.gk.app.gkty.bean

class GktyUserColumnHeadBean {
    var headPic: String? = ""
    var name: String? = ""
    var role: ArrayList<String>? = null
}
