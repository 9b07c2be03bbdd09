/*
 * Supplies a list of page rows, each showing a one-based title and a thumbnail loaded through the
 * given ImageLoader for that page index. A row's item and id are both its position. A tap on a row
 * passes that position to the listener set with setmListener, if one is set.
 */
package com.gk.app.gkty.ui.utils.openfile;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltemex.imagetool.ImageLoader;
import com.gk.app.gkty.R;

public class PageAdapter extends BaseAdapter {

    private int size;
    private Context context;
    private OnItemClickListener1 mListener = null;
    private ImageLoader imageLoader;
    public PageAdapter(Context context, int size, ImageLoader imageLoader) {
        this.size = size;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return size;
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.gkty_item_adapter_page, null);
            holder = new ViewHolder();
            holder.pagetitle = convertView.findViewById(R.id.pagetitle);
            holder.pageimage = convertView.findViewById(R.id.pageimage);
            holder.pageItem = convertView.findViewById(R.id.page_item_rl);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Titles are one-based, so position 0 shows 第1页.
        String title = "第"+(position+1)+"页";
        holder.pagetitle.setText(title);
        // The listener is rebound on every bind because a recycled view comes back at a different
        // position. With no listener set, taps are ignored.
        holder.pageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickListener(position);
                }
            }
        });
        Log.d("caltemex","list执行");
        // The thumbnail is requested on every bind, recycled rows included, keyed by the page
        // position.
        imageLoader.displayImage(holder.pageimage, position, 200, 200, 0, 2);
        return convertView;
    }

    /**
     * Caches the row's child views in the view tag so that recycled rows skip findViewById.
     */
    private class ViewHolder{
        TextView pagetitle;
        ImageView pageimage;
        RelativeLayout pageItem;
    }
    /**
     * 接口回调
     *
     */
    public interface OnItemClickListener1 {
        void onClickListener(Integer num);
    }
    public OnItemClickListener1 getmListener() {
        return mListener;
    }

    public void setmListener(OnItemClickListener1 mListener) {
        this.mListener = mListener;
    }
}
