/*
 * Integer event codes passed through the main-thread Handler and the recorder's state objects.
 */
package cn.rongcloud.rce.kit.agk.manager;

public interface IGkAudioRecordEvent {
    int AUDIO_RECORD_EVENT_START = 1;
    int AUDIO_RECORD_EVENT_CANCEL = 2;
    int AUDIO_RECORD_EVENT_CONFIRM = 3;
    int AUDIO_RECORD_EVENT_ABORT = 4;
    int AUDIO_RECORD_EVENT_TICKER = 5;
}
