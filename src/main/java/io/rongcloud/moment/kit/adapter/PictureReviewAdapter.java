/*
 * Shows picture thumbnails from a list of strings. The special entry ITEM_ADD renders as an
 * add-picture button, and every other string is loaded as an image through the Glide manager. Each
 * cell is made square at a size passed to the constructor. Taps report only the adapter position,
 * so the caller checks whether that position holds ITEM_ADD.
 */
package io.rongcloud.moment.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;

import com.dorvarex.lib.config.platform.utils.DimensionUtil;

import io.rongcloud.moment.R;

import java.util.List;

public class PictureReviewAdapter extends RecyclerView.Adapter<PictureReviewAdapter.ViewHolder> {
    private Context context;
    private List<String> data;
    private PictureReviewAdapter.OnItemClickListener clickListener;
    private LayoutInflater mInflater;
    private int cellSize;

    public PictureReviewAdapter(Context context, int imageViewSize, List<String> data) {
        this.context = context;
        // The caller's list is kept by reference, so changes the caller makes to it appear after
        // the caller notifies this adapter.
        this.data = data;
        this.cellSize = DimensionUtil.dpToPx(imageViewSize);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * getItemViewType returns TYPE_IMAGE and TYPE_ADD, but onCreateViewHolder inflates the same
     * layout for both, so the types only keep the two kinds in separate recycle pools.
     */
    public static final int TYPE_IMAGE = 100;
    public static final int TYPE_ADD = 101;
    public static final String ITEM_ADD = "ADD";

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rcm_moment_create_feed_item_preview, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.imageView = view.findViewById(R.id.image);
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // Width and height get the same pixel value, so every cell is square whatever size the
        // layout file declares.
        layoutParams.width = cellSize;
        layoutParams.height = cellSize;
        holder.imageView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The check uses equals, so any entry whose text equals ITEM_ADD shows the add icon,
        // wherever it sits in the list.
        if (data.get(position).equals(ITEM_ADD)) {
            holder.imageView.setImageResource(R.drawable.rcm_create_feed_add_pic);
        } else {
            RceGlideManager.getInstance()
                .loadPortrait(data.get(position), holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!data.get(position).equals(ITEM_ADD)) {
            return TYPE_IMAGE;
        } else return TYPE_ADD;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the item
                // is being removed or the data is changing, so listeners may receive -1.
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setClickListener(PictureReviewAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }
}
