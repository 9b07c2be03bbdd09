/*
 * Mutable pair of display text and image URL, both empty strings by default.
 */
package com.gk.app.gkty.bean

class ContentShowBean {
    var contentString = ""
    var imgUrlString = ""
}
