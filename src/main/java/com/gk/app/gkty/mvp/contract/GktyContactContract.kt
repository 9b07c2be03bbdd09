/*
 * Contact view callbacks for three lists. The always list comes with a HashSet of ids, and the all
 * and service lists each come with a letter count.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyContactBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.HashSet

class GktyContactContract {
    interface GktyContactView : IMvpView {

        /**
         * alWayIdSet is a HashSet, so each id appears in it at most once.
         */
        fun setAlwaysData(contactList: List<GktyContactBean>, alWayIdSet: HashSet<String>)

        fun setAllData(contactList: List<GktyContactBean>, letterCount: Int)

        fun setServiceData(contactList: List<GktyContactBean>, letterCount: Int)
    }
}
