/*
 * Serves as the namespace for the lawyer-selection event.
 */
package com.gk.app.srls.bean

import com.dorvarex.lib.config.event.BaseEvent

class SrlsSelectLawyerEventBus {
    /**
     * tag is not kept as a property; it is only passed to BaseEvent.
     */
    class SelectLawyer(var textdata: String, var selectBean: SrlsSelectMailListData?, tag: String) :
        BaseEvent(tag)
}
