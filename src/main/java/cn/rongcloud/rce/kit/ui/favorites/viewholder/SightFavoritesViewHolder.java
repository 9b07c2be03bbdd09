/*
 * Shows a favorited short video in a list row. update decodes the stored content into a
 * SightMessage, attaches it to the Message from renderMessage and stores that Message back on the
 * item. It then asks NetIsolationUtil whether the media URL is intercepted. If so, a grey
 * placeholder replaces the thumbnail and the duration and play icon are hidden; otherwise the
 * thumbnail is loaded from the URL the check returns and the duration is shown as text.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.widget.FavAsyncImageView;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

public class SightFavoritesViewHolder extends BaseFeedViewHolder {

    private FavAsyncImageView imageView;
    private TextView textView;
    private ImageView startImageView;

    public SightFavoritesViewHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
        imageView = itemView.findViewById(R.id.rc_sight_thumb);
        textView = itemView.findViewById(R.id.rc_sight_time);
        startImageView = itemView.findViewById(R.id.rc_sight_start);
    }

    @Override
    public void update(UIFavoritesInfo favoritesInfo) {
        super.update(favoritesInfo);
        Message message = renderMessage(favoritesInfo);
        SightMessage sightMessage = (SightMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message,
                favoritesInfo.getFavoritesInfo().getType(),
                favoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        message.setContent(sightMessage);
        favoritesInfo.setMessage(message);
        // The intercept test runs on the media URL, but the thumbnail below comes from a second
        // check on the thumb URI, and the URL that check returns is used rather than the raw URI.
        if (NetIsolationUtil.isIMIsolationDetection(sightMessage.getMediaUrl().toString()).isIntercept()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.rce_fg_grey_isolation));
            textView.setVisibility(View.GONE);
            startImageView.setVisibility(View.GONE);
        }else {
            imageView.setResource(Uri.parse(NetIsolationUtil.isIMIsolationDetection(sightMessage.getThumbUri().toString()).getUrl()));
            textView.setText(getSightDuration(sightMessage.getDuration()));
            // The play icon is made visible again because a previous bind of this recycled holder
            // may have hidden it for an intercepted item.
            startImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据秒计算小视频时间
     */
    public String getSightDuration(int duration) {
        // Zero and negative durations both show as "00:00". Under an hour the result is mm:ss: for
        // example 125 gives minute 2 and second 5, which formats as "02:05".
        if (duration <= 0) {
            return "00:00";
        }
        String durationText;
        int minute = duration / 60;
        if (minute < 60) {
            int second = duration % 60;
            durationText = unitFormat(minute) + ":" + unitFormat(second);
        } else {
            // From one hour on the result is hh:mm:ss: for example 3725 gives 62 minutes, then
            // hour 1, minute 2 and second 3725 − 3600 − 120 = 5, which formats as "01:02:05". 100
            // hours (360000 s) or more is capped at "99:59:59".
            int hour = minute / 60;
            if (hour > 99) {
                return "99:59:59";
            }
            minute = minute % 60;
            int second = duration - hour * 3600 - minute * 60;
            durationText = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
        return durationText;
    }

    /**
     * Pads 0–9 to two digits, so 7 becomes "07"; values of 10 or more, and negatives, come back
     * unchanged.
     */
    public String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
