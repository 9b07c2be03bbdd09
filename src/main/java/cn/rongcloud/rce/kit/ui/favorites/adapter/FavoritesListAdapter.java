/*
 * Supplies a RecyclerView with favorites rows. Each FavoritesItemWrapper gives a view type, which
 * is a layout resource id, and a UIFavoritesInfo value. onCreateViewHolder inflates that layout
 * and picks the matching holder subclass. onBindViewHolder fills the holder, sets the row click
 * listener and shows or hides the checkbox. The shared isShowCheckbox flag switches rows between
 * two modes. In selection mode a tap toggles the item's checked state and reports whether any item
 * is checked; otherwise a tap goes to the item click listener. setShowCheckbox only stores the
 * flag, so rows change only when they are bound again.
 */
package cn.rongcloud.rce.kit.ui.favorites.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesItemWrapper;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseFeedViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.FileFavoritesViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.GifImageFavoritesViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.ImageFavoritesViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.LocationFavoritesViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.RichContentFavoritesViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.SightFavoritesViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.TextFavoritesViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.VoiceFavoritesViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListAdapter extends RecyclerView.Adapter<BaseFeedViewHolder> {
    private Context context;
    /**
     * Replaced by reference in notifyDataSetChanged(List), so it can become null; getItemCount and
     * getItem treat null as empty.
     */
    protected List<FavoritesItemWrapper> items;
    /**
     * Read at bind time to choose the row listener, and again inside the checkbox listener when a
     * row is tapped.
     */
    private boolean isShowCheckbox;
    private OnMessageCheckedChanged messageCheckedChanged;
    private  OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private LayoutInflater mInflater;

    public FavoritesListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list rather than a copy, then asks RecyclerView to rebind every row.
     */
    public void notifyDataSetChanged(List<FavoritesItemWrapper> dataList) {
        items = dataList;
        super.notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // The returned layout id is also the key onCreateViewHolder compares against and the
        // layout it inflates.
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @NonNull
    @Override
    public BaseFeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BaseFeedViewHolder viewHolder;
        // Each branch inflates viewType itself as the layout, so a wrapper must report one of
        // these eight layout ids; any other value throws.
        if (viewType == R.layout.rce_favorites_item_text) {
            View view = getInflater().inflate(viewType, parent, false);
            viewHolder = new TextFavoritesViewHolder(context,view);
        } else if (viewType == R.layout.rce_favorites_item_voice) {
            View view = getInflater().inflate(viewType, parent, false);
            viewHolder = new VoiceFavoritesViewHolder(context,view);
        } else if (viewType == R.layout.rce_favorites_item_image) {
            View view = getInflater().inflate(viewType, parent, false);
            viewHolder = new ImageFavoritesViewHolder(context,view);
        } else if (viewType == R.layout.rce_favorites_item_sight) {
            View view = getInflater().inflate(viewType, parent, false);
            viewHolder = new SightFavoritesViewHolder(context,view);
        } else if (viewType == R.layout.rce_favorites_item_location) {
            View view = getInflater().inflate(viewType, parent, false);
            viewHolder = new LocationFavoritesViewHolder(context,view);
        } else if (viewType == R.layout.rce_favorites_item_file) {
            View view = getInflater().inflate(viewType, parent, false);
            viewHolder = new FileFavoritesViewHolder(context,view);
        } else if (viewType == R.layout.rce_favorites_item_rich_content) {
            View view = getInflater().inflate(viewType, parent, false);
            viewHolder = new RichContentFavoritesViewHolder(context,view);
        }   else if (viewType == R.layout.rce_favorites_item_gif_image) {
            View view = getInflater().inflate(viewType, parent, false);
            viewHolder = new GifImageFavoritesViewHolder(context,view);
        }  else {
            throw new IllegalStateException("unknown view type");
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull BaseFeedViewHolder holder, int position) {
        holder.update(items.get(position).getItemValue());
        bindViewClickEvent(holder, position, items.get(position).getItemValue());
        UIFavoritesInfo data = items.get(position).getItemValue();
        // In selection mode the checkbox only displays state: it is neither focusable nor
        // clickable, so a tap reaches itemView's listener, which does the toggling.
        if(isShowCheckbox()){
            holder.favoritesCheck.setVisibility(View.VISIBLE);
            holder.favoritesCheck.setFocusable(false);
            holder.favoritesCheck.setClickable(false);
            holder.favoritesCheck.setChecked(data.isChecked());
        }else {
            holder.favoritesCheck.setVisibility(View.GONE);
            // Outside selection mode each row's checked flag is cleared as it is bound, so that
            // row starts unchecked the next time selection mode is shown.
            data.setChecked(false);
        }
    }

    /**
     * view的点击事件
     *
     * @param holder
     * @param position
     * @param data
     */

    private void bindViewClickEvent(BaseFeedViewHolder holder, int position, UIFavoritesInfo data) {


        // Flips the item's checked flag and the checkbox together, then reports enable=true while
        // at least one item is checked, found by a full scan through getCheckedMessage.
        View.OnClickListener checkListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isShowCheckbox()) {
                    data.setChecked(!data.isChecked());
                    holder.favoritesCheck.setChecked(data.isChecked());
                    if(messageCheckedChanged!=null){
                        messageCheckedChanged.onCheckedEnable(getCheckedMessage().size() > 0);
                    }
                }
            }
        };
        View.OnClickListener itemClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    // Position is the one captured when the row was bound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        };
        // Only one listener is attached per bind, chosen by the mode at that moment.
        if(isShowCheckbox()){
            holder.itemView.setOnClickListener(checkListener);
        }else {
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Scans every item in list order and returns a new list; for example, with A checked, B
     * unchecked and C checked the result is [A, C]; it is empty when nothing is checked.
     */
    public List<UIFavoritesInfo> getCheckedMessage() {
        List<UIFavoritesInfo> messageList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            UIFavoritesInfo data = getItem(i).getItemValue();
            if (data.isChecked()) {
                messageList.add(data);
            }
        }
        return messageList;
    }

    public boolean isShowCheckbox() {
        return isShowCheckbox;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        isShowCheckbox = showCheckbox;
    }

    public void setMessageCheckedChanged(OnMessageCheckedChanged messageCheckedChanged) {
        this.messageCheckedChanged = messageCheckedChanged;
    }

    protected LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * Returns null when there is no list or the position is past the end; a negative position
     * still reaches List.get.
     */
    public FavoritesItemWrapper getItem(int position) {
        if (items == null)
            return null;
        if (position >= items.size()) {
            return null;
        } else
            return items.get(position);
    }

    /**
     * enable is true while at least one item is checked.
     */
    public interface OnMessageCheckedChanged {
        void onCheckedEnable(boolean enable);
    }
}
