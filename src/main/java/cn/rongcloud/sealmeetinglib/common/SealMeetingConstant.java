/*
 * Shared string keys for mic and camera, open and close flags, the success code 10000, the path
 * separator and the cap on videos shown above avatars.
 */
package cn.rongcloud.sealmeetinglib.common;

public class SealMeetingConstant {

    public static final String MIC = "mic";
    public static final String CAMERA = "camera";

    public static final String OPEN = "open";
    public static final String CLOSE = "close";

    public static final int SUCCESS = 10000;

    public static final String FILE_SEPARATE = "/";
    //当前最多支持麦上的成员数量，只做头像之上的最大视频展示个数
    public static final int LIMIT_TOP_NUMBER = 5;
}
