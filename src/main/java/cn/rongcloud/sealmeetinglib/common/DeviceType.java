package cn.rongcloud.sealmeetinglib.common;

/**
 * Device of a meeting member that the host can switch: the microphone or the camera.
 */
public enum DeviceType {

    TYPE_MIC("mic"),

    TYPE_CAMERA("camera");

    private final String type;

    DeviceType(String type) {
        this.type = type;
    }

    /**
     * The string form of the device: "mic" or "camera".
     */
    public String getType() {
        return type;
    }
}
