/*
 * Shows a list of image sources as zoomable PhotoView pages, each loaded with a default
 * placeholder. reSetList replaces the list, removeIndex drops one entry, and getDate returns the
 * list itself. Tapping any image calls the single listener without a position.
 */
package cn.rongcloud.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.sdk.extension.ImageViewExtensionKt;

import io.rong.imkit.picture.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NotesHolder> {

    /**
     * getDate hands out this list itself, so changes made through it skip the notify calls.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void reSetList(List<String> imgList) {
        mImageList.clear();
        // A null or empty argument leaves the adapter with no items.
        if (imgList != null && imgList.size() > 0) {
            mImageList.addAll(imgList);
        }
        notifyDataSetChanged();
    }

    public void removeIndex(int index) {
        // Indexes at or beyond the current size are ignored and no refresh happens.
        if (mImageList.size() > index) {
            mImageList.remove(index);
            notifyDataSetChanged();
        }
    }

    public ArrayList<String> getDate() {
        return mImageList;
    }
    @Override

    public NotesHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rce_item_notes_detail,viewGroup,false);

        return new NotesHolder(view);

    }



    public  static  class NotesHolder extends RecyclerView.ViewHolder{
        PhotoView photoView;

        public NotesHolder ( View itemView ) {

            super(itemView);

            photoView = itemView.findViewById(R.id.item_img);

        }

    }

    @Override

    public void onBindViewHolder(NotesHolder viewHolder, int i) {
        // Loads the image with the default picture used while loading or on failure.
        ImageViewExtensionKt.load(viewHolder.photoView, getItem(i), R.mipmap.gk_img_default);
        viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No position is passed, so the listener cannot tell which image was tapped.
                mListener.onItemClick();
            }
        });
    }

    public String getItem(int i){
        return mImageList.get(i);
    }

    @Override

    public int getItemCount() {

        return mImageList.size();

    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
