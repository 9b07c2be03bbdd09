/*
 * Listens for connectivity broadcasts and logs the state of the networks it finds. On API 23 and
 * above it also posts a NetEvent.NetworkAbleEvent on the default EventBus, so subscribers learn
 * whether any network exists. Below API 23 it only logs the Wi-Fi and mobile states and posts no
 * event.
 */
package cn.rongcloud.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import cn.rongcloud.common.net.event.NetEvent;
import cn.rongcloud.common.util.log.SLog;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkConnectChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        SLog.d(TAG, "网络状态发生变化");
        // Below API 23 each network type is looked up separately. The mobile entry is null-checked
        // in every branch because a device without mobile data can return null for it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // The four branches cover every Wi-Fi and mobile combination. For example, Wi-Fi
            // connected with a null mobile entry falls to the second branch.
            if (wifiNetworkInfo.isConnected() && mobNetworkInfo != null && mobNetworkInfo.isConnected()) {
                SLog.d(TAG, "WIFI已连接,移动数据已连接");
            } else if (wifiNetworkInfo.isConnected() && (mobNetworkInfo == null || !mobNetworkInfo.isConnected())) {
                SLog.d(TAG, "WIFI已连接,移动数据已断开");
            } else if (!wifiNetworkInfo.isConnected() && mobNetworkInfo != null && mobNetworkInfo.isConnected()) {
                SLog.d(TAG, "WIFI已断开,移动数据已连接");
            } else {
                SLog.d(TAG, "WIFI已断开,移动数据已断开");
            }
        } else {//API 23及以上时使用下面的方式进行网络监听

            SLog.d(TAG, "API level 大于23");
            //获得ConnectivityManager对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取所有网络连接的信息
            Network[] networks = connectivityManager.getAllNetworks();
            //用于存放网络连接信息
            StringBuilder sb = new StringBuilder();
            // An empty network list is the only case reported as unavailable, and returning here
            // keeps the true event below from being posted.
            if (networks.length == 0) { // 无网络。
                SLog.d(TAG, "网络连接不可用，俗称没网");
                EventBus.getDefault().post(new NetEvent.NetworkAbleEvent(false));
                return;
            }

            //通过循环将网络信息逐个取出来
            for (Network network : networks) {
                //获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                // Entries are appended with no separator between networks, so the log line runs
                // them together.
                sb.append(networkInfo.getTypeName())
                        .append(" connect is ")
                        .append(networkInfo.isConnected());
            }
            SLog.d(TAG, sb.toString());
            // True is posted whenever at least one network is listed, whatever isConnected
            // reported for each one.
            EventBus.getDefault().post(new NetEvent.NetworkAbleEvent(true));
        }
    }
}
