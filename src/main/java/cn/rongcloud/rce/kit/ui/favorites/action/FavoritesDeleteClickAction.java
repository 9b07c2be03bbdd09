/*
 * Deletes the favorites checked in the favorites list in one request. onClick reads the checked
 * items from the list fragment and sends their uids to FavoritesTask. On success it posts a batch
 * delete event carrying those uids and shows a toast.
 */
package cn.rongcloud.rce.kit.ui.favorites.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesListFragment;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.model.UiMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavoritesDeleteClickAction implements IClickActions {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_select_multi_delete);
    }

    @Override
    public void onClick(Fragment curFragment) {
        // The cast assumes this action is only attached to a FavoritesListFragment.
        FavoritesListFragment favoritesListFragment = ((FavoritesListFragment) curFragment);
        final List<UIFavoritesInfo> checkedFavorites = favoritesListFragment.getCheckedFavorites();
        // Each checked favorite contributes its uid, in the order of the checked list; the same
        // list is sent for deletion and later carried by the event.
        final List<String> ids = new ArrayList<>();
        for (int i = 0; i < checkedFavorites.size(); i++) {
            ids.add(checkedFavorites.get(i).getFavoritesInfo().getUid());
        }

        FavoritesTask.getInstance().deleteBatchFavorite(ids, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                // Subscribers to FavoritesBatchDeleteEvent receive exactly the ids that were sent
                // for deletion.
                EventBus.getDefault().post(new FavoritesEvent.FavoritesBatchDeleteEvent(ids));
                // The callback is asynchronous, so the toast is skipped once the fragment is no
                // longer attached to an activity.
                if (curFragment.getActivity() != null) {
                    Toast.makeText(curFragment.getActivity(), R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean filter(UiMessage uiMessage) {
        return false;
    }

    @Override
    public String obtainBgColorStr() {
        return "#FFFFFF";
    }

}
