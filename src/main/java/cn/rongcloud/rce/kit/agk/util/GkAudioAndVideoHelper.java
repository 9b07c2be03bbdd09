/*
 * Passes reads and writes of the app-wide video conference flag straight through to RceApp, adding
 * no logic of its own.
 */
package cn.rongcloud.rce.kit.agk.util;

import cn.rongcloud.rce.kit.RceApp;

public class GkAudioAndVideoHelper {
    //更新视频会议状态
    public static void updateAppVideoConferenceState(boolean state){
        RceApp.updateAppVideoConferenceState(state);
    }
    //获取视频会议状态
    public static boolean getAppVideoConferenceState(){
        return RceApp.getAppVideoConferenceState();
    }
}
