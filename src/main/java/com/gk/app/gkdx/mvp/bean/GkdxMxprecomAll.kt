/*
 * Holds a nullable list of PostcardTemplate entries, null until assigned.
 */
package com.gk.app.gkdx.mvp.bean

class GkdxMxprecomAll {
    var recommendedPostcardTemplates: ArrayList<PostcardTemplate>? = null
}
