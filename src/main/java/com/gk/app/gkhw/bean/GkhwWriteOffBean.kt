/*
 * Four nullable mutable strings for a write-off entry, each starting empty.
 */
package com.gk.app.gkhw.bean

class GkhwWriteOffBean {
    var conventionName: String? = ""
    var dinnerNum: String? = ""
    var documentNum: String? = ""
    var verificationTime: String? = ""

}
