/*
 * Builds the in-meeting "more" bottom sheet and reports which entry was tapped by its label text.
 * buildDialog sets the remote-audio label from muteAudioState, then reads the cached meeting
 * resource, user id, host id and speaker id to choose between the share row and the close-share
 * entry. The screen-share entry, its divider and the number-info entry are always hidden.
 * setMuteAudioState must be called before buildDialog to take effect.
 */
package cn.rongcloud.sealmeeting.ui.dialog.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.sealmeetingkit.R;

import com.google.gson.Gson;

/**
 * 会议更多
 */
public class MeetingClickMoreDialogFactory extends BottomDialogFactory implements View.OnClickListener {
    private CallClickMoreItem callClickMoreItem;
    private Gson gson;
    /**
     * Defaults to false, so without a setter call the label offers to disconnect audio.
     */
    private boolean muteAudioState = false;

    public void setMuteAudioState(boolean muteAudioState) {
        this.muteAudioState = muteAudioState;
    }

    @Override
    public Dialog buildDialog(Context context) {
        Dialog moreDialog = super.buildDialog(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.dialog_meeting_more, null);
        TextView remoteAudioTV = dialogView.findViewById(R.id.tv_remote_audio);
        // true means audio is muted, so the label offers to reconnect; false shows the disconnect
        // text.
        if (muteAudioState) remoteAudioTV.setText(context.getResources().getString(R.string.call_more_connect_audio));
        else remoteAudioTV.setText(context.getResources().getString(R.string.call_more_disconnect_audio));
        remoteAudioTV.setOnClickListener(this);

        LinearLayout shareLinearLayout = dialogView.findViewById(R.id.more_alert_share_lin);
        TextView shareScreenTV = dialogView.findViewById(R.id.more_alert_share_screen);
        View shareScreenView = dialogView.findViewById(R.id.more_alert_share_screen_view);
        shareScreenTV.setOnClickListener(this);
        TextView closeShareTV = dialogView.findViewById(R.id.more_alert_close_share);
        closeShareTV.setOnClickListener(this);
        TextView inviteTV = dialogView.findViewById(R.id.more_alert_invite);
        inviteTV.setOnClickListener(this);
        TextView shareWhiteTV = dialogView.findViewById(R.id.more_alert_share_white);
        Boolean isSharing = false;
        String meetingResource = CacheManager.getInstance().getMeetingResource();
        // Any non-empty resource string counts as sharing in progress.
        if (!meetingResource.isEmpty()) isSharing = true;
        Boolean isHost = false;
        // The user is host when the cached user id equals the cached host id.
        if (CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingHostId())) isHost = true;
        if (isSharing) {
            Boolean isSpeaker = false;
            if (CacheManager.getInstance().getMeetingSpeakerId().equals(CacheManager.getInstance().getUserId())) isSpeaker = true;
            // If sharing is on and the user is host or speaker, the white entry is relabelled to
            // close the resource, the share row hides and close-share shows. If someone else is
            // sharing, or nothing is shared, the share row shows and close-share hides.
            if (isHost || isSpeaker) {
                shareWhiteTV.setText(R.string.call_more_close_resource);
                shareLinearLayout.setVisibility(View.GONE);
                closeShareTV.setVisibility(View.VISIBLE);
            } else {
                shareLinearLayout.setVisibility(View.VISIBLE);
                closeShareTV.setVisibility(View.GONE);
            }
        } else {
            shareLinearLayout.setVisibility(View.VISIBLE);
            closeShareTV.setVisibility(View.GONE);
        }
        // Screen share and its divider are hidden in every case, whatever the sharing state.
        shareScreenTV.setVisibility(View.GONE);
        shareScreenView.setVisibility(View.GONE);
        shareWhiteTV.setOnClickListener(this);
        TextView settingTV = dialogView.findViewById(R.id.more_alert_setting);
        settingTV.setOnClickListener(this);
        TextView memberTV = dialogView.findViewById(R.id.more_alert_member);
        memberTV.setOnClickListener(this);
        TextView numberInfoTV = dialogView.findViewById(R.id.more_alert_number_info);
        // Hidden, though it still gets a listener.
        numberInfoTV.setVisibility(View.GONE);
        numberInfoTV.setOnClickListener(this);
        TextView cancel = dialogView.findViewById(R.id.more_alert_cancel);
        cancel.setOnClickListener(this);
        moreDialog.setContentView(dialogView);
        Window moreWindow = moreDialog.getWindow();
        WindowManager.LayoutParams dialogParams = moreDialog.getWindow().getAttributes();
        dialogParams.x = 0;
        dialogParams.y = 0;
        dialogParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.measure(0, 0);
        moreWindow.setAttributes(dialogParams);
        return moreDialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every listed id, including cancel, is forwarded. This class holds no reference to the
        // dialog, so closing is up to the callback, for example on the cancel label.
        if (id == R.id.more_alert_share_white
                || id == R.id.tv_remote_audio
                || id == R.id.more_alert_setting
                || id == R.id.more_alert_member
                || id == R.id.more_alert_invite
                || id == R.id.more_alert_number_info
                || id == R.id.more_alert_cancel
                || id == R.id.more_alert_share_screen
                || id == R.id.more_alert_close_share) {
            try {
                TextView textView = (TextView) view;
                String title = textView.getText().toString();
                if (callClickMoreItem != null) {
                    callClickMoreItem.callItem(title);
                }
            } catch (Exception e) {
                // The fallback string reaches the same callback, so receivers must handle it
                // alongside real labels.
                if (callClickMoreItem != null) callClickMoreItem.callItem("Error !");
            }
        }
    }

    public void setCallClickMoreItem(CallClickMoreItem callClickMoreItem) {
        this.callClickMoreItem = callClickMoreItem;
    }

    public interface CallClickMoreItem {
        void callItem(String type);
    }
}
