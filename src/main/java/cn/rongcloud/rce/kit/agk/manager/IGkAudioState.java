/*
 * Base for recorder states: enter() does nothing unless overridden; subclasses handle event
 * messages.
 */
package cn.rongcloud.rce.kit.agk.manager;

abstract class IGkAudioState {
    void enter() {

    };

    abstract void handleMessage(GkAudioStateMessage msg);
}
