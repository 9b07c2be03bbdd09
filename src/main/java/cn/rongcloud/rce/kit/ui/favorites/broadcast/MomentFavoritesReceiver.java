/*
 * Passes each received broadcast intent and its context unchanged to FavoritesService.enqueueWork,
 * and does nothing else.
 */
package cn.rongcloud.rce.kit.ui.favorites.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.rce.kit.ui.favorites.service.FavoritesService;

public class MomentFavoritesReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FavoritesService.enqueueWork(context, intent);
    }
}
