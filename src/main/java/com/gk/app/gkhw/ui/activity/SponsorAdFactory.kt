/*
 * Each call returns a new GkhwMsgAdapter backed by its own empty ArrayList.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.ui.adapter.GkhwMsgAdapter

object SponsorAdFactory : () -> GkhwMsgAdapter {

    override fun invoke(): GkhwMsgAdapter {
        return GkhwMsgAdapter(ArrayList())
    }
}
