/*
 * An event that passes its tag to the base event and carries a flag telling whether the create
 * succeeded.
 */
package com.gk.app.gkhw.mvp.event;

import com.dorvarex.lib.config.event.BaseEvent;

/**
 * description：创建报春成功事件
 */
public class CreateMeetingOkEvent extends BaseEvent {

    private boolean isCreateSuccess = false;

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public CreateMeetingOkEvent(String tag, Boolean isCreateSuccess) {
        super(tag);
        this.isCreateSuccess = isCreateSuccess;
    }

    public boolean isCreateSuccess() {
        return isCreateSuccess;
    }

}
