/*
 * Binds one feed of a single user's moment list into a row: the date column, the first picture
 * with a count badge, and the text. The adapter passes the full item list on each bind because
 * whether the date shows depends on the preceding item. Taps are forwarded by adapter position to
 * the listener given at construction, so the listener looks up the item itself.
 */
package io.rongcloud.moment.kit.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.List;

import cn.rongcloud.rce.lib.glide.RceGlideManager;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.adapter.MomentItemModel;
import io.rongcloud.moment.kit.adapter.PrivateMomentAdapter;
import io.rongcloud.moment.kit.utils.TimeUtils;
import io.rongcloud.moment.lib.model.FeedContent;
import io.rongcloud.moment.lib.model.MediaData;
import io.rongcloud.moment.lib.model.repo.FeedRepo;

/**
 * A feed row of one user's moment list: the day and month on the left (shown only on the first feed of a day, so
 * the row looks at its neighbour in the list), the first picture (with the picture count) and the text. A tap goes
 * to the listener's onItemClick(position).
 */
public class PrivateTxtImgViewHolder extends RecyclerView.ViewHolder {
    private final TextView mDay;
    private final TextView mMonth;
    private final ImageView mPicture;
    private final TextView mPictureCount;
    private final TextView mContent;
    private final PrivateMomentAdapter.OnItemClickListener mListener;
    private List<MomentItemModel> mItems;

    /**
     * findViewById gives null when the layout lacks an id; every use of these views in bindView
     * checks for null first.
     */
    public PrivateTxtImgViewHolder(View itemView, List<MomentItemModel> items, PrivateMomentAdapter.OnItemClickListener listener) {
        super(itemView);
        this.mItems = items;
        this.mListener = listener;
        mDay = itemView.findViewById(R.id.tv_day);
        mMonth = itemView.findViewById(R.id.tv_month);
        mPicture = itemView.findViewById(R.id.img_picture);
        mPictureCount = itemView.findViewById(R.id.tv_picture_count);
        mContent = itemView.findViewById(R.id.tv_content);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is NO_POSITION while the row is being removed or is not yet
                // laid out; such taps are dropped instead of reporting -1.
                if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(getAdapterPosition());
                }
            }
        });
    }

    /**
     * position must be the item's index in items, because the entry at position - 1 decides
     * whether the date shows. A row with no feed bean returns before any view is set.
     */
    public void bindView(int position, MomentItemModel item, List<MomentItemModel> items) {
        this.mItems = items;
        FeedRepo feed = item.getFeedBean();
        if (feed == null) {
            return;
        }
        // A missing create time counts as 0, the epoch, read in the device's time zone.
        long time = feed.getCreateDt() == null ? 0 : feed.getCreateDt();
        boolean firstOfDay = true;
        // Only a previous item whose feed has a create time can hide the date; position 0, an
        // out-of-range index or a previous row without a time keep it shown. Example: two
        // consecutive feeds on the same day show the date only on the first of them.
        if (position > 0 && items != null && position - 1 < items.size()) {
            FeedRepo previous = items.get(position - 1).getFeedBean();
            if (previous != null && previous.getCreateDt() != null) {
                firstOfDay = !sameDay(previous.getCreateDt(), time);
            }
        }
        Calendar calendar = TimeUtils.getCalendar(time);
        if (mDay != null) {
            // INVISIBLE rather than GONE keeps the space the date takes in the layout.
            mDay.setVisibility(firstOfDay ? View.VISIBLE : View.INVISIBLE);
            mDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        }
        if (mMonth != null) {
            mMonth.setVisibility(firstOfDay ? View.VISIBLE : View.INVISIBLE);
            // Calendar.MONTH is zero-based, hence + 1. For example, March is MONTH 2, which
            // becomes "3" and then index 2 of Month's name table.
            mMonth.setText(Month.valueOf(String.valueOf(calendar.get(Calendar.MONTH) + 1)));
        }

        FeedContent content = feed.getContentBean();
        // The text comes from the parsed content when it has any, otherwise from the feed's raw
        // content field.
        String text = content != null && content.getText() != null ? content.getText() : feed.getContent();
        if (mContent != null) {
            mContent.setText(text);
            mContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        List<MediaData> media = content == null ? null : content.getMediaData();
        if (mPicture != null) {
            // Only the first media entry is shown; a null first entry hides the picture even when
            // later entries exist.
            if (media == null || media.isEmpty() || media.get(0) == null) {
                mPicture.setVisibility(View.GONE);
            } else {
                MediaData first = media.get(0);
                mPicture.setVisibility(View.VISIBLE);
                // The thumbnail is preferred, falling back to the full URL, with the header
                // background drawable as placeholder.
                RceGlideManager.getInstance().loadPortrait(first.getThumbnail() != null ? first.getThumbnail() : first.getUrl(),
                        mPicture, R.drawable.rcm_header_background);
            }
        }
        if (mPictureCount != null) {
            // The badge appears only for two or more pictures; three media entries show the count
            // 3. It uses the list size, so null entries are counted too.
            int count = media == null ? 0 : media.size();
            mPictureCount.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
            mPictureCount.setText("共" + count + "张");
        }
    }

    /**
     * Compares calendar days in the device's time zone: both the year and the day of the year must
     * match, so 1 January of two different years differ.
     */
    private static boolean sameDay(long a, long b) {
        Calendar ca = TimeUtils.getCalendar(a);
        Calendar cb = TimeUtils.getCalendar(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
