/*
 * Binds a list of ComplainAlbumEntity items to evidence cells in a RecyclerView. Each entry either
 * shows an upload prompt, when isEvidence is true, or shows its picture with an upload-status
 * label. Taps go to a single OnCellClickListener: type 0 with a null entity for the prompt, and
 * type 1 with the entry for a picture. The listener is read when a cell is tapped, so set it
 * through setOnCellClickListener before then.
 */
package cn.rongcloud.rce.kit.agk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.bean.ComplainAlbumEntity;
import cn.rongcloud.rce.kit.agk.util.ImageViewUtils;

import java.util.List;

/**
 * 相册适配器
 */
public class ComplainAlbumAdapter extends RecyclerView.Adapter<ComplainAlbumAdapter.ViewHolderAblum>{

    /**
     * The caller's list is kept by reference, and getItemCount treats a null list as zero items.
     */
    private  List<ComplainAlbumEntity> mDatas=null;
    private LayoutInflater inflater=null;
    private Context mContext=null;

    private OnCellClickListener mCellListener;
    public ComplainAlbumAdapter(Context context, List<ComplainAlbumEntity> mDatas) {
        this.mContext=context;
        this.mDatas = mDatas;
        this.inflater= LayoutInflater.from(context);
    }


    /**
     * Returns the held list itself, or null when none was given.
     */
    public List<ComplainAlbumEntity> getSourceDate(){
        return mDatas==null?null:mDatas;
    }


    @Override
    public ViewHolderAblum onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is not attached to the parent here because RecyclerView adds it itself.
        return new ViewHolderAblum(inflater.inflate(R.layout.rec_item_complain_album,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderAblum holder, int position) {
        ComplainAlbumEntity albumEntity=mDatas.get(position);
        // An entry flagged as evidence acts as the add-picture slot, not as a picture.
        if(albumEntity.isEvidence()){
            holder.tv_upload_evidence.setVisibility(View.VISIBLE);
            holder.fl_evidence_pic.setVisibility(View.GONE);
            holder.tv_upload_evidence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 with a null entity asks the listener to start adding a picture.
                    mCellListener.onCellClick(0,null);
                }
            });
        }else{
            ImageViewUtils.load(holder.iv_evidence_pic,albumEntity.getFile(),R.drawable.ic_launcher_gkfwtc);
            holder.tv_upload_evidence.setVisibility(View.GONE);
            holder.fl_evidence_pic.setVisibility(View.VISIBLE);
            // Upload state 2 hides the label, state 0 shows the uploading text, and any other
            // value, such as 1, shows the failure text.
            if(albumEntity.getUploadState()==2){
                holder.tv_upload_status.setVisibility(View.GONE);
            }else{
                holder.tv_upload_status.setVisibility(View.VISIBLE);
                if(albumEntity.getUploadState()==0){
                    holder.tv_upload_status.setText(mContext.getString(R.string.rce_complain_uploading));
                }else{
                    holder.tv_upload_status.setText(mContext.getString(R.string.rce_complain_upload_failed));
                }
            }
            // The click listener is set again on every bind because holders are reused for other
            // entries.
            holder.iv_evidence_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCellListener.onCellClick(1,albumEntity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas==null?0:mDatas.size();
    }

    /**
     * Finds the cell's child views once, so binding does not search the layout again.
     */
    static class ViewHolderAblum extends RecyclerView.ViewHolder{

        View fl_evidence_pic;
        ImageView iv_evidence_pic;
        TextView tv_upload_status;
        TextView tv_upload_evidence;
        ImageView iv_close_evidence;
        public ViewHolderAblum(@NonNull View itemView) {
            super(itemView);
            fl_evidence_pic=itemView.findViewById(R.id.fl_evidence_pic);
            iv_evidence_pic=itemView.findViewById(R.id.iv_evidence_pic);
            iv_close_evidence=itemView.findViewById(R.id.iv_close_evidence);
            tv_upload_status=itemView.findViewById(R.id.tv_upload_status);
            tv_upload_evidence=itemView.findViewById(R.id.tv_upload_evidence);
        }
    }
    public interface OnCellClickListener{
        /**
         * 点击事件
         */
        void onCellClick(int type, ComplainAlbumEntity albumEntity);
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnCellClickListener(OnCellClickListener listener){
        mCellListener=listener;
    }
}
