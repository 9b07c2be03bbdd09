/*
 * Previews a file opened from a favorite, extending the base file preview with a title-bar menu
 * and its own handling of one download event. onCreate reads the favorite record from the
 * "item_data" extra and shows the right title-bar button only when SHOW_LEFT_MENU is true. Tapping
 * that button opens showDialog, which forwards the favorite's message or deletes the favorite.
 * updateDownloadStatus handles event 0 itself and passes other events to the base class.
 */
package cn.rongcloud.rce.kit.ui.file;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;

import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.widget.TitleBar;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ReferenceMessage;

import org.greenrobot.eventbus.EventBus;

public class RceFilePreviewActivity extends RceImFilePreviewActivity {
    /**
     * Favorite record from the launching Intent; showDialog reads both the forwarded message and
     * the uid to delete from it.
     */
    private UIFavoritesInfo uiFavoritesInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(R.color.color_black);
        initData();
        // Defaults to false, so the menu button stays hidden unless the caller asks for it.
        boolean showLeftMenu = getIntent().getBooleanExtra(Const.SHOW_LEFT_MENU, false);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.rce_ic_nav_option_more);
        mTitleBar.getRightView().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTitleBar.getRightView().setVisibility(showLeftMenu ? View.VISIBLE : View.GONE);
        mTitleBar.getRightView().setTextColor(ContextCompat.getColor(this, android.R.color.white));
        mTitleBar.setOnRightIconClickListener(new TitleBar.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View v) {
               showDialog();
            }
        });
    }

    private void initData(){
        uiFavoritesInfo = getIntent().getParcelableExtra("item_data");
    }

    @Override
    protected void refreshDownloadState() {
        super.refreshDownloadState();
    }

    @Override
    public void updateDownloadStatus(DownloadEvent event) {
        Log.e("RceFilePreviewActivity", "updateDownloadStatus: "+event.getEvent()+"");
        // Only events for the message being previewed are handled; events for any other message id
        // are dropped.
        if(mMessage.getMessageId() == event.getMessage().getMessageId()){
            if (event.getEvent() == 0) {
                // download was cancelled
                if (mFileDownloadInfo.state == 5) {
                    return;
                }

                if(event.getMessage() == null || event.getMessage().getContent() == null){
                    return ;
                }

                // The local path comes from whichever content type the message carries. A
                // FileMessage replaces mFileMessage outright, while ReferenceMessage and
                // RceReferenceMessage copy their local path into the existing mFileMessage. In
                // each matched case, mFileDownloadInfo.path receives the same string.
                if(event.getMessage().getContent() instanceof FileMessage){
                    mFileMessage = (FileMessage) event.getMessage().getContent();
                    mFileMessage.setLocalPath(Uri.parse(mFileMessage.getLocalPath().toString()));
                    mFileDownloadInfo.path = mFileMessage.getLocalPath().toString();
                }else{
                    MessageContent messageContent = event.getMessage().getContent();
                    if(messageContent instanceof ReferenceMessage){
                        mFileMessage.setLocalPath(Uri.parse(((ReferenceMessage) messageContent).getLocalPath().toString()));
                        mFileDownloadInfo.path = ((ReferenceMessage) messageContent).getLocalPath().toString();
                    }else if(messageContent instanceof RceReferenceMessage){
                        mFileMessage.setLocalPath(Uri.parse(((RceReferenceMessage) messageContent).getLocalPath().toString()));
                        mFileDownloadInfo.path = ((RceReferenceMessage) messageContent).getLocalPath().toString();
                    }
                }

                // State 6 is set even when the content matched none of the three types, and the
                // base class then redraws from the updated info.
                mFileDownloadInfo.state = 6;
                refreshDownloadState();
            } else {
                super.updateDownloadStatus(event);
            }
        }
    }

    public void showDialog() {

        // The option order fixes the indices: 0 is forward and 1 is remove.
        OptionsPopupDialog.newInstance(RceFilePreviewActivity.this, new String[]{getResources().getString(R.string.rce_transfer_picture), getResources().getString(R.string.rce_remove)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) { // forward
                    Intent intent = new Intent(RceFilePreviewActivity.this, ForwardActivity.class);
                    intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
                    // Forwards the favorite's stored message as a single item.
                    intent.putExtra(ForwardConst.FORWARD_MESSAGE,uiFavoritesInfo.getMessage());
                    startActivity(intent);
                } else if (which == 1) { // delete
                    // Only the success callback is overridden. On success, a toast is shown, a
                    // delete event carrying the favorite's uid is posted on the default EventBus,
                    // and the screen closes.
                    FavoritesTask.getInstance().deleteSingleFavorite(uiFavoritesInfo.getFavoritesInfo().getUid(), new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            Toast.makeText(RceFilePreviewActivity.this,R.string.rce_delete_success,Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new FavoritesEvent.FavoritesSingleDeleteEvent(uiFavoritesInfo.getFavoritesInfo().getUid()));
                           finish();
                        }
                    });
                }
            }
        }).show();
    }
}
