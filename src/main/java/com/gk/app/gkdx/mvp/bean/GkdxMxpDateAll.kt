/*
 * Holds a nullable list of GkdxMxpData entries, null until assigned.
 */
package com.gk.app.gkdx.mvp.bean

class GkdxMxpDateAll {
    var postcardTemplateCategoryList: ArrayList<GkdxMxpData>? = null
}
