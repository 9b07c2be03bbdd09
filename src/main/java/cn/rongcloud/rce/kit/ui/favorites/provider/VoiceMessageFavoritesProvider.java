/*
 * Shows a favorited voice message with its duration and a play icon, and toggles playback through
 * the shared AudioPlayManager. A click stops the clip if it is already playing, or stops any other
 * clip and starts this one unless a VoIP call holds audio. The inner listener marks the message
 * listened and animates the icon that bindView stored last.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;

import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.IAudioPlayListener;
import io.rong.imlib.RongIMClient;
import io.rong.message.VoiceMessage;

public class VoiceMessageFavoritesProvider extends SimpleFavoritesDetailProvider  {
    private Context context;
    private ImageView imageView;

    public VoiceMessageFavoritesProvider(Context context) {
        this.context = context;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_favorites_detail_voice_message, null);
    }

    @Override
    public void bindView(final View v, final UIFavoritesInfo data) {
        TextView voiceText = v.findViewById(R.id.favorites_item_voice_duration);
        VoiceMessage voiceMessage = (VoiceMessage) data.getMessage().getContent();
        // The duration is inserted into the rce_favorites_voice_time string with String.format, so
        // that resource needs one placeholder for it.
        voiceText.setText(String.format(context.getResources().getString(R.string.rce_favorites_voice_time), voiceMessage.getDuration()));
        imageView = v.findViewById(R.id.favorites_item_voice_icon);
        // Gives the shared manager a listener for this item as soon as it is bound, before any
        // click starts playback.
        AudioPlayManager.getInstance().setPlayListener(new VoiceMessagePlayListener(v.getContext(), data, false));
    }


    @Override
    public void onItemClick(View view, UIFavoritesInfo data) {
        VoiceMessage voiceContent = (VoiceMessage) data.getMessage().getContent();
        if (voiceContent == null) return;
        boolean isPlaying = AudioPlayManager.getInstance().isPlaying();
        if (isPlaying) {
            // Tapping the clip that is already playing stops it; tapping another clip stops the
            // current one and falls through to start this one.
            if (AudioPlayManager.getInstance().getPlayingUri().equals(voiceContent.getUri())) {
                AudioPlayManager.getInstance().stopPlay();
                return;
            }
            AudioPlayManager.getInstance().stopPlay();
        }
        // The VoIP check runs only when the audio mode is not normal; if a call holds audio, a
        // toast is shown and nothing plays.
        if (!AudioPlayManager.getInstance().isInNormalMode(view.getContext())) {
            //在通讯模式（接听或者拨打）
            if (AudioPlayManager.getInstance().isInVOIPMode(view.getContext())) {
                Toast.makeText(view.getContext(), view.getContext().getString(io.rong.imkit.R.string.rc_voip_occupying), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
        AudioPlayManager.getInstance().startPlay(
                view.getContext(), voiceContent.getUri(),
                new VoiceMessagePlayListener(view.getContext(), data, false));
    }

    @Override
    public void onItemLongClick(View view, UIFavoritesInfo data) {

    }

    /**
     * Fetches a fresh copy of the animation drawable from resources on each call. Playing shows
     * and starts it on the stored icon, and stopping swaps the icon back to the static voice
     * image.
     */
    private void setAnimation(Context context, boolean isPlay) {
        AnimationDrawable drawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.rce_an_voice_favorites);
        if (isPlay) {
            imageView.setImageDrawable(drawable);
            if (drawable != null) {
                drawable.start();
            }
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.rce_ic_favorites_voice));
            if (drawable != null) {
                drawable.stop();
            }
        }
    }

    /**
     * Playback callbacks for one favorite that update the item's listening flag and the icon
     * animation.
     */
    private class VoiceMessagePlayListener implements IAudioPlayListener {
        private Context context;
        private UIFavoritesInfo uiFavoritesInfo;
        private boolean listened;

        public VoiceMessagePlayListener(Context context, UIFavoritesInfo uiFavoritesInfo, boolean listened) {
            this.context = context;
            this.uiFavoritesInfo = uiFavoritesInfo;
            this.listened = listened;
        }

        @Override
        public void onStart(Uri uri) {
            uiFavoritesInfo.continuePlayAudio = false;
            uiFavoritesInfo.setListening(true);
            // Marks the message listened locally and saves the received status through
            // RongIMClient by message id, with no callback for the result.
            uiFavoritesInfo.getMessage().getReceivedStatus().setListened();
            RongIMClient.getInstance().setMessageReceivedStatus(uiFavoritesInfo.getMessage().getMessageId(), uiFavoritesInfo.getMessage().getReceivedStatus(), null);
            setAnimation(context, true);
        }

        @Override
        public void onStop(Uri uri) {
            if (uiFavoritesInfo.getMessage().getContent() instanceof VoiceMessage) {
                uiFavoritesInfo.setListening(false);
                setAnimation(context, false);
            }
        }

        @Override
        public void onComplete(Uri uri) {
            uiFavoritesInfo.setListening(false);
            setAnimation(context, false);
        }
    }

    /**
     * Compares the playing URI with this message's voice URI, so only this clip is stopped and
     * other playback continues.
     */
    @Override
    public void stopAudioPlay(UIFavoritesInfo data) {
        //若正在播放该条语音，停止播放
        if(AudioPlayManager.getInstance().isPlaying()){
            VoiceMessage voiceContent = (VoiceMessage) data.getMessage().getContent();
            if (AudioPlayManager.getInstance().getPlayingUri().equals(voiceContent.getUri())) {
                AudioPlayManager.getInstance().stopPlay();
            }
        }
    }
}
