/*
 * Feeds a grid of square image tiles from a list of local image paths, adding one add tile while
 * fewer than nine images are held. getItemCount decides whether that extra slot exists, and
 * getCustomViewType marks any position past the data as the add tile. createCustomViewHolder and
 * bindCustomViewHolder branch on that type. Taps go to the listener set with
 * setOnGameItemClickListener: an image tap reports the whole list and its index, and the add tile
 * reports onAdd.
 */
package cn.rongcloud.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvarex.lib.config.platform.recycler.BaseAdapter;
import com.dorvarex.lib.config.platform.recycler.BaseHolder;
import com.dorvarex.lib.sdk.extension.ImageViewExtensionKt;

import java.util.List;

public class NotesImgAdapter extends BaseAdapter<String, BaseHolder> {

    /**
     * View type codes returned by getCustomViewType and matched when holders are created and
     * bound.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_ADD = 1;
    private OnItemClickListener mListener;
    private int mWidth = 0;

    public void setOnGameItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(List<String> imgs, int position);

        void onAdd();
    }

    public NotesImgAdapter(Context context) {
        super(context);
        // Tile side in pixels is the screen width minus 76dp, split three ways; on a 1080px screen
        // at density 3 that is (1080 - 228) / 3 = 284.
        mWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(76)) / 3;
    }

    @Override
    public BaseHolder createCustomViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_NORMAL) {
            return new NotesImgHolder(parent, R.layout.rce_item_notes_img);
        } else {
            // Both holders inflate the same layout and find the same image view; only the binding
            // differs.
            return new NotesAddHolder(parent, R.layout.rce_item_notes_img);
        }
    }

    @Override
    public void bindCustomViewHolder(BaseHolder holder, final int position) {
        if (getCustomViewType(position) == TYPE_NORMAL) {
            bindImgHolder((NotesImgHolder) holder, position);
        } else {
            bindAddHolder((NotesAddHolder) holder, position);
        }

    }

    private void bindImgHolder(NotesImgHolder holder, final int position) {

        // The cast assumes the image view is the item's root view, since only then are its layout
        // params RecyclerView ones.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.ivImg.getLayoutParams();
        params.width = mWidth;
        params.height = mWidth;
        holder.ivImg.setLayoutParams(params);
        ImageViewExtensionKt.loadLocalWithCorner(holder.ivImg, getItem(position), R.mipmap.gk_img_default, SizeUtils.dp2px(14));

        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the full list together with the tapped index, which was captured when
                // the tile was bound.
                mListener.onItemClick(getDataList(), position);
            }
        });
    }

    private void bindAddHolder(NotesAddHolder holder, final int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.ivImg.getLayoutParams();
        params.width = mWidth;
        params.height = mWidth;
        holder.ivImg.setLayoutParams(params);
        holder.ivImg.setImageResource(R.drawable.rce_ic_user_notes);
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdd();
            }
        });
    }

    @Override
    public int getCustomViewType(int position) {
        // Any index at or past the data size is the add tile; with three images, index 3 is the
        // add tile.
        if (position >= getDataList().size()) {
            return TYPE_ADD;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine tiles: 3 images give 4 items, the last being the add tile, while 9
        // images give exactly 9 items and no add tile.
        return getDataList().size() < 9 ? getDataList().size() + 1 : getDataList().size();
    }

    static class NotesImgHolder extends BaseHolder {
        ImageView ivImg;

        public NotesImgHolder(ViewGroup viewGroup, int item_id) {
            super(viewGroup, item_id);
            ivImg = (ImageView) getView(R.id.item_img);
        }
    }

    static class NotesAddHolder extends BaseHolder {
        ImageView ivImg;

        public NotesAddHolder(ViewGroup viewGroup, int item_id) {
            super(viewGroup, item_id);
            ivImg = (ImageView) getView(R.id.item_img);
        }
    }
}
