/*
 * Hosts FavoritesDetailFragment for one favorite passed as the "item_data" extra and routes the
 * action bar's option menu to it. The fragment carries out forward and delete. The activity stays
 * registered with EventBus for its lifetime and closes itself when a FavoritesSingleDeleteEvent
 * names this favorite's uid.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.os.Bundle;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesDetailFragment;

import io.rong.imkit.widget.dialog.OptionsPopupDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesDetailActivity extends BaseActivity {
    private UIFavoritesInfo uiFavoritesInfo;
    private FavoritesDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_favorites_activity_detail);

        EventBus.getDefault().register(this);

        uiFavoritesInfo = getIntent().getParcelableExtra("item_data");
        // The fragment is looked up by tag first, so that when the activity is recreated and the
        // fragment manager restores its fragments, a second copy is not added to the container.
        fragment = (FavoritesDetailFragment) getSupportFragmentManager().findFragmentByTag("favoritesDetailFragment");
        if (fragment == null) {
            fragment = FavoritesDetailFragment.newInstance(uiFavoritesInfo);

            getSupportFragmentManager().beginTransaction().add(R.id.favorites_detail_container, fragment, "favoritesDetailFragment").commitAllowingStateLoss();
        }

    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        this.actionBar.setTitle(R.string.rce_favorites);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the destroyed activity no
        // longer receives delete events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onOptionClick() {
        OptionsPopupDialog.newInstance(FavoritesDetailActivity.this, new String[]{getResources().getString(R.string.rce_transfer_picture), getResources().getString(R.string.rce_remove)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int i) {
                // 0 is the forward label and 1 the remove label, in the array order given above.
                if (i == 0) {
                    fragment.onFavoritesForward();
                } else if (i == 1) {
                    fragment.onFavoritesDelete();
                }
            }
        }).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavoritesEvent.FavoritesSingleDeleteEvent event) {
        // Comparing uids means that deletions of other favorites posted on the bus leave this
        // screen open.
        if (uiFavoritesInfo.getFavoritesInfo().getUid().equals(event.getUid())) {
            finish();
        }
    }
}
