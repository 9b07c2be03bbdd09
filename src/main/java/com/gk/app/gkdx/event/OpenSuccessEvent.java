/*
 * Event that passes a tag to BaseEvent and carries whether an open succeeded.
 */
package com.gk.app.gkdx.event;

import com.dorvarex.lib.config.event.BaseEvent;

public class OpenSuccessEvent extends BaseEvent {
    private boolean isOpenSuccess = false;

    public OpenSuccessEvent(String tag, Boolean isOpenSuccess) {
        super(tag);
        // Unboxing the Boolean throws NullPointerException if null is passed.
        this.isOpenSuccess = isOpenSuccess;
    }

    public boolean isOpenSuccess(){
        return isOpenSuccess;
    }



}
