/*
 * A plain ViewPager subclass that declares only a context-only constructor.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import androidx.viewpager.widget.ViewPager

class ScrollListenerViewPager : ViewPager {

    constructor(context: Context) : super(context)
}
