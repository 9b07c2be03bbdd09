/*
 * Pairs two strings, tType and tContent, which start empty rather than null.
 */
package com.gk.app.gkty.bean

class GktyOpeDTitleBean {
    var tType: String = ""
    var tContent: String = ""
}
