/*
 * Receives broadcasts and only logs that one arrived; the intent's contents are never read.
 */
package cn.rongcloud.rce.kit.ui.incomingcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.rce.lib.log.RceLog;

public class RceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RceLog.d("RceReceiver", "onReceive intent.");
    }
}
