/*
 * Hosts FavoritesListFragment, built from the intent's forwarding extras, under an action bar
 * whose search icon opens FavoritesSearchCenterActivity. The back key goes to the fragment first,
 * and the activity finishes only when the fragment does not handle it.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesListFragment;

/**
 * 收藏列表页面
 */
public class FavoritesListActivity extends BaseActivity {
    private FavoritesListFragment favoritesListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_favorites_list_activity);

        initFragment();

    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        this.actionBar.setOptionDrawable(ContextCompat.getDrawable(this, R.drawable.rc_search_icon));
        actionBar.setTitle(R.string.rce_favorites);
    }

    private void initFragment() {
        // A fragment already restored under this tag is reused, so recreation does not stack a
        // second list in the container.
        favoritesListFragment = (FavoritesListFragment) getSupportFragmentManager().findFragmentByTag("favoritesListFragment");
        if (favoritesListFragment != null) {
            return;
        }
        // Missing extras fall back to false for single forwarding, null for the target id and 0
        // for the conversation type.
        favoritesListFragment = FavoritesListFragment.newInstance(getIntent().getBooleanExtra("support_single_forward", false),
                getIntent().getStringExtra("conversation_target_id"),
                getIntent().getIntExtra("conversation_type", 0));
        getSupportFragmentManager().beginTransaction().add(R.id.favorites_list_container, favoritesListFragment, "favoritesListFragment").commitAllowingStateLoss();
    }

    @Override
    public void onOptionClick() {
        startActivity(new Intent(this, FavoritesSearchCenterActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // When onBackPressed returns true, the fragment has consumed the key, so the activity
            // stays open.
            if (favoritesListFragment != null && !favoritesListFragment.onBackPressed()) {
                finish();
            }
        }
        // Returns false for every key, including a back press that has just finished the activity.
        return false;
    }
}
