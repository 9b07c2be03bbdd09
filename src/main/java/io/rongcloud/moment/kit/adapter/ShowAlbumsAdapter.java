/*
 * Lists photo albums with a cover thumbnail, a name and a count, with exactly one album marked as
 * checked. Position tags send row clicks to onClick. It moves the checked flag from the last
 * checked album to the tapped one and reports the album key. getRecyclerViewHeight sizes the list
 * to at most six rows.
 */
package io.rongcloud.moment.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;

import io.rongcloud.moment.R;

import java.util.ArrayList;

public class ShowAlbumsAdapter extends RecyclerView.Adapter<ShowAlbumsAdapter.AlbumHolder> implements View.OnClickListener {
    //最多显示6个，并且开始可以滑动
    private static final int MAX_ALUBM_SHOW = 6;
    public interface OnItemClickListener {
        void onItemClick(View view, String key);
    }

    private LayoutInflater mInflater;
    /**
     * Index of the album last marked checked. It starts at 0, which assumes the first album is
     * initially checked and that the list is not empty when a row is clicked.
     */
    private int lastCheckedPosition;
    private ArrayList<AlbumDetail> mAlbumDetails;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ShowAlbumsAdapter(Context context, ArrayList<AlbumDetail> details, OnItemClickListener listener) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mAlbumDetails = details;
        this.mContext = context;
        this.mOnItemClickListener = listener;
        lastCheckedPosition = 0;
        initImageLoader();
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup convertView = (ViewGroup) mInflater.inflate(R.layout.rcm_moment_image_album_item, parent, false);
        return new AlbumHolder(convertView);
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        // The "all_images" key is shown with a localized label instead of the raw key.
        if (mAlbumDetails.get(position).getKey().equals("all_images")) {
            holder.title.setText(mContext.getResources().getString(R.string.rc_picture_all));
        } else {
            holder.title.setText(mAlbumDetails.get(position).getKey());
        }
        // count is stored as a String, so setText gets a CharSequence. An int here would be
        // treated as a resource id.
        holder.count.setText(mAlbumDetails.get(position).getCount());
        holder.checkBox.setChecked(mAlbumDetails.get(position).isChecked());

        // Loading image
        loadImage(holder.imageView, mAlbumDetails.get(position).getUri());
    }

    @Override
    public int getItemCount() {
        return mAlbumDetails.size();
    }

    /**
     * The ImageView's tag remembers which URI it last loaded. A recycled view that is bound again
     * to the same URI skips the request, and any other URI replaces the tag and loads.
     */
    public void loadImage(ImageView imageView, String uri) {
        if (imageView.getTag() == null) {
            imageView.setTag(uri);
            RceGlideManager.getInstance().loadPortrait(uri, imageView);
        } else {
            if (!((String) imageView.getTag()).equals(uri)) {
                imageView.setTag(uri);
                RceGlideManager.getInstance().loadPortrait(uri, imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Only the model flags change here, with no notify call. Visible checkboxes show the new
        // state when their rows are next bound.
        mAlbumDetails.get(lastCheckedPosition).setChecked(false);
        mAlbumDetails.get(position).setChecked(true);
        lastCheckedPosition = position;
        // The listener must be set, because it is called without a null check.
        mOnItemClickListener.onItemClick(v, mAlbumDetails.get(position).getKey());
    }

    /**
     * For example, with 10 albums the height is 6 × the size_92 dimension and the list scrolls.
     * With 4 albums it is 4 × that dimension.
     */
    public int getRecyclerViewHeight() {
        if (getItemCount() > MAX_ALUBM_SHOW) {
            return mContext.getResources().getDimensionPixelSize(R.dimen.moment_dimens_size_92) * MAX_ALUBM_SHOW;
        } else {
            return getItemCount() * mContext.getResources().getDimensionPixelSize(R.dimen.moment_dimens_size_92);
        }
    }

    private void initImageLoader() {
    }

    /**
     * key identifies the album and is what the click listener receives. count is ready-made
     * display text.
     */
    public static class AlbumDetail {
        private String key;
        private String count;
        private String uri;
        private boolean isChecked;
        public  AlbumDetail(String key, String count, String uri, boolean ischecked){
            this.key=key;
            this.count=count;
            this.uri=uri;
            this.isChecked=ischecked;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getKey() {
            return key;
        }

        public String getCount() {
            return count;
        }

        public String getUri() {
            return uri;
        }
    }

    class AlbumHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView title;
        TextView count;
        CheckBox checkBox ;
        public AlbumHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.number);
            checkBox = itemView.findViewById(R.id.selected);
        }
    }
}
