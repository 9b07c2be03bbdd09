// Stand-in for the call kit (io.rong.callkit.util.HeadsetPlugReceiver), written from the app's calls.
package io.rong.callkit.util;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/** Turns headset plug and Bluetooth audio broadcasts into HeadsetInfo events on the event bus. */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        HeadsetInfo info = null;
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            info = new HeadsetInfo(intent.getIntExtra("state", 0) == 1, HeadsetInfo.HeadsetType.WiredHeadset);
        } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_DISCONNECTED) {
                info = new HeadsetInfo(state == BluetoothProfile.STATE_CONNECTED, HeadsetInfo.HeadsetType.BluetoothA2dp);
            }
        }
        if (info != null) EventBus.getDefault().post(info);
    }
}
