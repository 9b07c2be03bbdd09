/*
 * Shows a saved location from favorites on the map preview screen it extends, and adds a
 * more-options icon to the title bar. The favorite arrives as the "item_data" parcelable extra in
 * onCreate. showDialog later reads it to forward its message or to delete it by uid. A successful
 * delete posts FavoritesSingleDeleteEvent on the default EventBus, so subscribers such as
 * FavoritesDetailActivity can close, and then finishes this screen.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;

import io.rong.imkit.widget.TitleBar;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.location.AMapPreviewActivity;

import org.greenrobot.eventbus.EventBus;

public class FavoritesAMapPreviewActivity extends AMapPreviewActivity {
    private TitleBar titleBar;
    /**
     * Favorite being previewed, read from the "item_data" extra; showDialog dereferences it, so
     * the extra must be present whenever the menu is opened.
     */
    private UIFavoritesInfo uiFavoritesInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uiFavoritesInfo = getIntent().getParcelableExtra("item_data");

        // The title bar is looked up after super.onCreate, because this class sets no layout of
        // its own.
        titleBar = findViewById(R.id.rc_title_bar);

        Drawable rightDrawable = ContextCompat.getDrawable(this, R.drawable.rce_ic_nav_option_more);
        // The icon goes in the end compound-drawable slot of the title bar's right view at its
        // intrinsic bounds, and the view is then made visible.
        titleBar.getRightView().setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        titleBar.setRightVisible(true);
        titleBar.setOnRightIconClickListener(new TitleBar.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View v) {
                showDialog();
            }
        });
        titleBar.setOnBackClickListener(new TitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    public void showDialog() {
        OptionsPopupDialog.newInstance(FavoritesAMapPreviewActivity.this, new String[]{getResources().getString(R.string.rce_transfer_picture), getResources().getString(R.string.rce_remove)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Index 0 forwards the favorite's message as a single forward and index 1 deletes
                // it, matching the order of the two labels passed above.
                if (which == 0) {
                    Intent intent = new Intent(FavoritesAMapPreviewActivity.this, ForwardActivity.class);
                    intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
                    intent.putExtra(ForwardConst.FORWARD_MESSAGE, uiFavoritesInfo.getMessage());
                    startActivity(intent);
                } else if (which == 1) {
                    // Only the success callback is overridden, so nothing here reacts to a delete
                    // that does not succeed, and the screen stays open.
                    FavoritesTask.getInstance().deleteSingleFavorite(uiFavoritesInfo.getFavoritesInfo().getUid(), new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            Toast.makeText(FavoritesAMapPreviewActivity.this, R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                            // The event carries the uid that was just deleted, so listening
                            // screens can match it and close only the removed entry.
                            EventBus.getDefault().post(new FavoritesEvent.FavoritesSingleDeleteEvent(uiFavoritesInfo.getFavoritesInfo().getUid()));
                            finish();
                        }
                    });
                }
            }
        }).show();
    }

}
