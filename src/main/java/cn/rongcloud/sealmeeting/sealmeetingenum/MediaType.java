/*
 * Maps the integer codes 1 to 4 onto file media kinds, each carrying an underscore-separated type
 * label; setValue turns a code back into its constant.
 */
package cn.rongcloud.sealmeeting.sealmeetingenum;

/**
 * @类名：消息类型
 */
public enum MediaType {
    /**
     * 图片（1）
     */
    FILE_IMAGE(1,"image_jpeg"),
    /**
     * 音频（2）
     */
    FILE_AUDIO(2,"audio_amr"),
    /**
     * 视频（3）
     */
    FILE_VIDEO(3,"video_3gpp"),
    /**
     * 文件（4）
     */
    FILE_TEXT_PLAIN(4,"text_plain"),

    ;
    private int value = 1;
    private String name = "";


    MediaType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    // 按数值查找类型，未匹配时返回文件类型
    public static MediaType setValue(int value) {
        for (MediaType ms : MediaType.values()) {
            if (value == ms.getValue()) {
                return ms;
            }
        }
        // Any code outside 1 to 4, such as 0 or 7, falls back to FILE_TEXT_PLAIN rather than
        // returning null.
        return MediaType.FILE_TEXT_PLAIN;
    }

}
