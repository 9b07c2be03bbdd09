/*
 * Helpers for simple rich text in which images are <img src='...'/> tags and line breaks are
 * <br/>. They pull out the first image path or the leading text, test for text or images, and
 * convert between "\n" and <br/>. Searches for "<img" go through getCharFirstIndex, a regex
 * search, and the closing "/>" is found with indexOf or the same helper.
 */
package com.gk.app.srls.utils

import java.util.regex.Pattern

/**
 * Example: "x<img src='a.png'/>y" cuts out "<img src='a.png'/>" and returns "a.png". Without a
 * complete tag the result is "".
 */
fun getFirstImgPath(content: String): String {
    var content = content
    // getCharFirstIndex treats its pattern as a regex; "<img" contains no metacharacters,
    // so this is a plain first-occurrence search.
    val indexFirstImg = getCharFirstIndex(content, "<img")
    // With no "<img" the start is -1. Kotlin's indexOf treats a negative start as 0, and the check
    // below rejects the result anyway.
    val indexLastImg = content.indexOf("/>", indexFirstImg)
    if (indexFirstImg != -1 && indexLastImg != -1 && indexFirstImg < indexLastImg) {
        content = content.substring(indexFirstImg, indexLastImg + 2)
        // Only tags written exactly in this single-quoted form reduce to a bare path. Other forms
        // come back with most of the tag text left in.
        return content.replace("<img src='", "").replace("'/>", "")
    }
    return ""
}

/**
 * setLineFeed and getLineFeed undo each other only when the text held no literal <br/> beforehand.
 */
fun setLineFeed(str: String): String {
    return str.replace("\n", "<br/>")
}

fun getLineFeed(str: String): String {
    return str.replace("<br/>", "\n")
}

fun deleteBr(str: String): String {
    return str.replace("<br/>", "")
}

fun getFirstTxt(content: String): String {
    var content = content
    // Leading image tags are dropped one at a time. Example: " <img src='a'/> hi <img src='b'/>"
    // loses the first tag, then "<img" sits at 3 in "hi <img…", so "hi " is returned.
    while (true) {
        content = content.trim()
        if (content.isEmpty()) {
            return ""
        }
        val indexFirstImg = getCharFirstIndex(content, "<img")
        if (indexFirstImg == -1) {
            return content
        }
        if (indexFirstImg != 0) {
            return content.substring(0, indexFirstImg)
        }
        val indexLastImg = getCharFirstIndex(content, "/>")
        if (indexLastImg == -1) {
            return content
        }
        if (indexFirstImg < indexLastImg) {
            content = content.substring(indexLastImg + 2).trim()
        } else {
            return content.substring(0, indexFirstImg)
        }
    }
}

/**
 * Follows the same steps as getFirstTxt, but returns true wherever that function would return
 * remaining text.
 */
fun hasTxt(content: String): Boolean {
    var content = content
    while (true) {
        content = content.trim()
        if (content.isEmpty()) {
            return false
        }
        val indexFirstImg = getCharFirstIndex(content, "<img")
        if (indexFirstImg == -1) {
            return true
        }
        if (indexFirstImg != 0) {
            return true
        }
        val indexLastImg = getCharFirstIndex(content, "/>")
        if (indexLastImg == -1) {
            return true
        }
        if (indexFirstImg < indexLastImg) {
            content = content.substring(indexLastImg + 2).trim()
        } else {
            return true
        }
    }
}

/**
 * Applies the same tag test as getFirstImgPath, so it is true exactly when that function would
 * extract something.
 */
fun hasImg(content: String): Boolean {
    val indexFirstImg = getCharFirstIndex(content, "<img")
    val indexLastImg = content.indexOf("/>", indexFirstImg)
    return indexFirstImg != -1 && indexLastImg != -1 && indexFirstImg < indexLastImg
}

fun getCharFirstIndex(str: String, specialChar: String): Int {
    // The pattern is compiled on every call, and specialChar is read as a regex.
    val matcher = Pattern.compile(specialChar).matcher(str)
    return if (matcher.find()) matcher.start() else -1
}
