// Stand-in for the call kit (io.rong.callkit.util.HeadsetInfo), written from the app's calls.
package io.rong.callkit.util;

/** A headset plugged in or out, wired or Bluetooth. */
public class HeadsetInfo {
    public enum HeadsetType {
        WiredHeadset(0), BluetoothA2dp(1);

        public final int value;

        HeadsetType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private final boolean insert;
    private final HeadsetType type;

    public HeadsetInfo(boolean insert, HeadsetType type) {
        this.insert = insert;
        this.type = type;
    }

    public boolean isInsert() { return insert; }

    public HeadsetType getType() { return type; }
}
