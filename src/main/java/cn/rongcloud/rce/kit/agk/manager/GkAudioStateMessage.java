/*
 * Plain event holder for the recorder state machine: a code plus its payload.
 */
package cn.rongcloud.rce.kit.agk.manager;

public class GkAudioStateMessage {
    public int what;
    public Object obj;

    public static GkAudioStateMessage obtain(){
        return new GkAudioStateMessage();
    }
}
