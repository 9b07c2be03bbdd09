/*
 * Supplies one favorites-search category that covers both images ("RC:ImgMsg") and short videos
 * ("RC:SightMsg"). getItemViewType picks a layout from the favorite's type, and onCreateViewHolder
 * reads that layout id back from the view's tag to choose the matching holder. Each holder decodes
 * the stored content into the right message class, attaches it to the item, and passes the media
 * URL through NetIsolationUtil. If the URL is intercepted, a grey placeholder is shown; otherwise
 * the URL returned by that check is loaded. The video holder also shows the clip length, formatted
 * by getSightDuration and unitFormat.
 */
package cn.rongcloud.rce.kit.ui.favorites.module;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.widget.FavAsyncImageView;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.util.List;

public class SightAndImageMessageSearchModule extends FavoritesSimpleSearchModule {

    @Override
    public int getItemViewType(UIFavoritesInfo resultItem, int type) {
        // equals is called on the stored type, so a favorite with a null type throws here instead
        // of falling through.
        if (resultItem.getFavoritesInfo().getType().equals("RC:ImgMsg")) {
            return R.layout.rce_favorites_item_image;
        } else if (resultItem.getFavoritesInfo().getType().equals("RC:SightMsg"))
            return R.layout.rce_favorites_item_sight;
        // Any type other than the two listed gets -1, which is not a layout id.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        // The view's tag must be a boxed Integer holding the layout id from getItemViewType. A
        // missing tag or one of a different kind fails at this unboxing cast.
        int type = (int) view.getTag();
        if (type == R.layout.rce_favorites_item_sight) {
            return new SightFavoritesSearchViewHolder(context, view);
        } else if (type == R.layout.rce_favorites_item_image)
            return new ImageFavoritesSearchViewHolder(context, view);
        // Returns null when the tag matches neither layout, for example for the -1 view type.
        return null;
    }

    @Override
    public List<String> getSearchType() {
        // typesList is cleared before filling, so repeated calls always return exactly these two
        // tags.
        typesList.clear();
        typesList.add("RC:SightMsg");
        typesList.add("RC:ImgMsg");
        return typesList;
    }

    @Override
    public int getTotalSearchResultCount(List<UIFavoritesInfo> results) {
        return 0;
    }

    @Override
    public int getItemCount(List<UIFavoritesInfo> results) {
        return 0;
    }

    @Override
    public String getSearchWord() {
        return null;
    }

    @Override
    public void changeOffset() {

    }

    @Override
    public void setAttachTag(long tag) {

    }

    @Override
    public void resetOffset() {

    }

    @Override
    public int getPageOffset() {
        return 0;
    }

    @Override
    public String getHint(Context context) {
        return context.getString(R.string.rce_search_sight_image_category_hint);
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_sight_image_category);
    }

    class ImageFavoritesSearchViewHolder extends BaseSearchViewHolder {
        private FavAsyncImageView imageView;

        public ImageFavoritesSearchViewHolder(Context context, View itemView) {
            super(context, itemView);
            imageView = itemView.findViewById(R.id.rc_img);
        }

        @Override
        public void update(UIFavoritesInfo uiFavoritesInfo) {
            super.update(uiFavoritesInfo);
            Message message = renderMessage(uiFavoritesInfo);
            // This cast relies on getItemViewType having routed only "RC:ImgMsg" favorites to this
            // holder.
            ImageMessage imageMessage = (ImageMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message, uiFavoritesInfo.getFavoritesInfo().getType(), uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
            message.setContent(imageMessage);
            uiFavoritesInfo.setMessage(message);

            // toString is called on the media Uri, so an image message without a media URL throws
            // here. The check's result supplies both the intercept flag and the URL that is
            // actually loaded.
            NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(imageMessage.getMediaUrl().toString());
            if (result.isIntercept()) {
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.rce_fg_grey_isolation));
            } else {
                // The URL loaded is result.getUrl(), not the message's own media URL, so any
                // rewriting done by the isolation check takes effect.
                imageView.setResource(Uri.parse(result.getUrl()));
            }
        }
    }

    class SightFavoritesSearchViewHolder extends BaseSearchViewHolder {
        private TextView textView;
        private FavAsyncImageView imageView;

        public SightFavoritesSearchViewHolder(Context context, View itemView) {
            super(context, itemView);
            imageView = itemView.findViewById(R.id.rc_sight_thumb);
            textView = itemView.findViewById(R.id.rc_sight_time);
        }

        @Override
        public void update(UIFavoritesInfo uiFavoritesInfo) {
            super.update(uiFavoritesInfo);
            Message message = renderMessage(uiFavoritesInfo);
            // This cast relies on getItemViewType having routed only "RC:SightMsg" favorites to
            // this holder.
            SightMessage sightMessage = (SightMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message, uiFavoritesInfo.getFavoritesInfo().getType(), uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
            message.setContent(sightMessage);
            uiFavoritesInfo.setMessage(message);

            // The video thumbnail goes through the same isolation check as images, using the sight
            // message's media URL.
            NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(sightMessage.getMediaUrl().toString());
            if (result.isIntercept()) {
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.rce_fg_grey_isolation));
            } else {
                imageView.setResource(Uri.parse(result.getUrl()));
            }
            // The duration is shown through getSightDuration, which formats it as a clock string
            // rather than a raw number.
            textView.setText(getSightDuration(sightMessage.getDuration()));
        }
    }

    /**
     * Turns a duration in seconds into "mm:ss" when it is under an hour and "hh:mm:ss" otherwise.
     * Zero or negative input gives "00:00", and anything past 99 hours is capped at "99:59:59".
     * For example, 75 gives minute 1 and "01:15". 3725 gives minute 62, then hour 1, minute 2,
     * second 5, so "01:02:05".
     */
    public String getSightDuration(int duration) {

        if (duration <= 0) {
            return "00:00";
        }
        int minute = duration / 60;
        if (minute < 60) {
            int second = duration % 60;
            return unitFormat(minute) + ":" + unitFormat(second);
        }
        int hour = minute / 60;
        if (hour > 99)
            return "99:59:59";
        minute = minute % 60;
        // Subtracting the whole hours and minutes leaves the same value as duration % 60. For
        // 3725, that is 3725 - 3600 - 120 = 5.
        int second = duration - hour * 3600 - minute * 60;
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
    }

    /**
     * Pads only the values 0 through 9 to two digits, so 7 becomes "07". Values of 10 or more, and
     * negatives, are returned unchanged, so 42 stays "42".
     */
    public String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
