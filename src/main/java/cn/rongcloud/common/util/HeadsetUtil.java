/*
 * Static checks for the current audio route: Bluetooth A2DP, the Bluetooth headset profile and a
 * wired headset. Each check queries the system fresh on every call, and nothing is cached between
 * calls.
 */
package cn.rongcloud.common.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

public class HeadsetUtil {
    /**
     * 是否连接蓝牙
     */
    public static boolean hasBluetoothA2dpConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Returns false when the device has no adapter or Bluetooth is off, so
        // getProfileConnectionState is only reached on an enabled adapter.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 是否连接蓝牙耳机
     */
    public static boolean hasBluetoothHeadSetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Uses the same guard as the A2DP check but against the HEADSET profile, so a device
        // connected only through A2DP can return false here.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 是否连接有线耳机
     */
    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A Context is needed only by this check, to reach the audio service.
        return audioManager.isWiredHeadsetOn();
    }
}
