/*
 * Caches the views of one row layout, including a nested RecyclerView, so an adapter can bind the
 * row without looking them up again. The views are resolved in declaration order when the holder
 * is built. This happens after the BaseHolder constructor has run with parent and resId. Each
 * setter only swaps the reference this holder returns; the inflated layout itself is left
 * unchanged.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class OpenNormalHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    @JvmField var smsNormalContent: View =
            getView(R.id.all_cl)
                @JvmField var smsNormalName: TextView =
                        getView(R.id.gkdx_username) as TextView
                        /**
                         * If the view under this id is not a TextView, the cast throws
                         * ClassCastException during construction, and the fields after it are
                         * never set.
                         */
                        @JvmField var smsNormalOpenState: TextView =
                                getView(R.id.gkdx_open_state) as TextView
                                /**
                                 * Nothing here gives the nested list an adapter or a layout
                                 * manager; it is only the reference to it.
                                 */
                                @JvmField var smsNormalOpenRecylcer: RecyclerView =
                                        getView(R.id.gkdx_open_recycler) as RecyclerView

                                fun getSmsNormalContent(): View = smsNormalContent

                                fun setSmsNormalContent(smsNormalContent: View) {
                                    this.smsNormalContent = smsNormalContent
                                }

                                fun getSmsNormalName(): TextView = smsNormalName

                                fun setSmsNormalName(smsNormalName: TextView) {
                                    this.smsNormalName = smsNormalName
                                }

                                fun getSmsNormalOpenState(): TextView = smsNormalOpenState

                                fun setSmsNormalOpenState(smsNormalOpenState: TextView) {
                                    this.smsNormalOpenState = smsNormalOpenState
                                }

                                fun getSmsNormalOpenRecylcer(): RecyclerView = smsNormalOpenRecylcer

                                fun setSmsNormalOpenRecylcer(smsNormalOpenRecylcer: RecyclerView) {
                                    this.smsNormalOpenRecylcer = smsNormalOpenRecylcer
                                }
}
