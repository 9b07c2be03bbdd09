package cn.rongcloud.sealmeetinglib.common;

/**
 * Device of a meeting member that the host can switch: the microphone or the camera.
 */
public enum DeviceType {

    TYPE_MIC(0),

    TYPE_CAMERA(1);

    private final int type;

    DeviceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
