package cn.rongcloud.sealmeeting.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

/**
 * Whether the call sound goes to a headset (Bluetooth or wired) instead of the speaker.
 */
public class BluetoothUtil {

    /** True when a Bluetooth audio (A2DP) device is connected. */
    @SuppressWarnings("MissingPermission")
    public static boolean hasBluetoothA2dpConnected() {
        // No adapter, Bluetooth switched off or a missing Bluetooth permission (SecurityException)
        // all give false.
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** True when a wired headset is plugged in. */
    @SuppressWarnings("deprecation")
    public static boolean isWiredHeadsetOn(Context context) {
        // A null AudioManager gives false.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }
}
