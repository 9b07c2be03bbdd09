/*
 * Base for favorites detail providers that adds shared forward and delete actions to the view
 * contract. Subclasses supply view creation, binding and click handling, and stopAudioPlay is a
 * no-op that the voice provider overrides.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 实现了可复用的转发、删除逻辑
 */
public abstract class SimpleFavoritesDetailProvider implements IFavoritesDetailProvider<UIFavoritesInfo> {

    public void onItemForwardClick(final View view, UIFavoritesInfo data) {
        // Opens the forward screen in single-forward mode with the favorited message as its
        // payload.
        Intent intent = new Intent(view.getContext(), ForwardActivity.class);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, data.getMessage());
        view.getContext().startActivity(intent);
    }


    public void onItemDeleteClick(final View view, final UIFavoritesInfo data) {
        // Deletion is keyed by the favorite's uid. On success the UI-thread callback shows a toast
        // and posts a single-delete event with the same uid, so subscribers can remove the entry.
        FavoritesTask.getInstance().deleteSingleFavorite(data.getFavoritesInfo().getUid(), new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Toast.makeText(view.getContext(), R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new FavoritesEvent.FavoritesSingleDeleteEvent(data.getFavoritesInfo().getUid()));
            }
        });
    }


    public abstract void bindView(final View v, final UIFavoritesInfo data);

    public abstract View newView(Context context, ViewGroup parent);

    public abstract void onItemClick(final View view, final UIFavoritesInfo data);

    public abstract void onItemLongClick(final View view, final UIFavoritesInfo data);

    public void stopAudioPlay(UIFavoritesInfo data) {

    }
}
