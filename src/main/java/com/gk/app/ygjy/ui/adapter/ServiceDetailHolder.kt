/*
 * Holds one article row's clickable layout plus title and content text views, looked up once when
 * the holder is created.
 */
package com.gk.app.ygjy.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.ygjy.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class ServiceDetailHolder(parent: ViewGroup, resId: Int): BaseHolder(parent, resId) {

    var articleLayout = getView<View>(R.id.article_layout)
    var articleTitle = getView<View>(R.id.article_title) as TextView
    var articleContent = getView<View>(R.id.article_content) as TextView
}
