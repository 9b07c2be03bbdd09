/*
 * RecyclerView adapter that shows a list of image strings, loaded with Glide into one row layout
 * holding an image and a delete icon. Whether the delete icon shows is fixed for every row when
 * the adapter is built. Taps on either view go from the holder to a single listener, along with
 * the tapped view's id, the position and the string. setData swaps in a whole list and redraws
 * every row.
 */
package com.gk.app.srls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gk.app.srls.R;

import java.util.ArrayList;

public class SrlsMaterialAdapter extends RecyclerView.Adapter<SrlsMaterialAdapter.ViewHolder> {
    private ArrayList<String> data;
    private LayoutInflater mInflater;
    private Context context;
    private OnItemClickListener clickListener;
    private boolean isGoneDelete;//是否隐藏删除按钮

    public static final String ITEM_ADD = "ADD";//标识add item
    public static final int TYPE_IMAGE = 100;//普通item image
    public static final int TYPE_ADD = 101;//添加item add

    public SrlsMaterialAdapter(Context context, boolean isGoneDelete) {
        this.context = context;
        this.isGoneDelete = isGoneDelete;
        this.mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Keeps the caller's list itself, so later edits to it appear only after another notify call.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = mInflater.inflate(R.layout.srls_item_material, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.imageView.setVisibility(View.VISIBLE);
        if (isGoneDelete) {
            holder.image_close.setVisibility(View.GONE);
        } else {
            holder.image_close.setVisibility(View.VISIBLE);
        }

        // A null entry gets no Glide load, so its row keeps whatever image the view already holds.
        if (data.get(position) != null) {
            Glide.with(context).load(data.get(position)).into(holder.imageView);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData gives a list, so binding and type lookups never run on a null
        // list.
        return (data != null) ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries equal to ITEM_ADD report TYPE_ADD and all others TYPE_IMAGE, but
        // onCreateViewHolder inflates the same layout for both.
        return data.get(position).equals(ITEM_ADD) ? TYPE_ADD : TYPE_IMAGE;
    }

    //点击事件的处理
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatImageView imageView;
        ImageView image_close;

        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.iv_image);
            image_close = v.findViewById(R.id.iv_delete);

            imageView.setOnClickListener(this);
            image_close.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // During a layout change the position can be NO_POSITION; such taps are dropped rather
            // than indexing the list.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                // The view id lets the listener tell an iv_image tap from an iv_delete tap on the
                // same row.
                clickListener.onItemClick(v.getId(), position, data.get(position));
            }
        }
    }

    public void setClickListener(OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    //点击item操作
    public interface OnItemClickListener {
        void onItemClick(int viewId, int position, String item);
    }
}
