/*
 * Pairs a url with a uid; both are read-only and start as empty strings.
 */
package com.gk.app.srls.bean

class SrlsLsQdListXxFiles {
    val url: String = ""
    val uid: String= ""
}
