/*
 * Adapter backed by an Object array. The count is the array length, each row is inflated from the
 * given layout and reused when recycled, and subclasses fill the row in initView.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter of the dialogs' option lists: one row of the given layout per entry of the
 * array; subclasses fill the row in initView.
 */
public abstract class BaseDialogListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final int mLayoutId;
    /**
     * May be null, in which case getCount returns 0 and no row is requested.
     */
    private Object[] mDatas;

    public BaseDialogListAdapter(Context context, int layoutId, Object[] datas) {
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void initView(int position, View convertView);

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Swaps the array without refreshing; the caller must call notifyDataSetChanged afterwards for
     * the list to redraw.
     */
    protected void setItems(Object[] datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.length;
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check, so it is valid only for positions below getCount.
        return mDatas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given. initView runs on every call, so it must reset each
        // field it sets, or the row keeps the previous entry's values.
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, parent, false);
        }
        initView(position, convertView);
        return convertView;
    }
}
