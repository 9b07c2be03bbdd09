/*
 * Binds home function entries into a grid of rows that share one layout: each row shows the
 * entry's local icon resource and two text labels. A tap on the row's layout passes the bound
 * entity to the registered OnFunctionItemClickListener. The base adapter calls
 * createCustomViewHolder, bindCustomViewHolder and getCustomViewType, and supplies items through
 * getItem.
 */
package com.pridalio.android.gyxx.app.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.HomeFunctionEntity;
import com.dorvarex.lib.config.platform.recycler.BaseAdapter;
import com.dorvarex.lib.config.platform.recycler.BaseHolder;

/**
 * Grid of home function entries, each showing an icon, a main label and a second label, with a
 * click callback.
 */
public class HomeFunctionAdapter extends BaseAdapter<HomeFunctionEntity,
        HomeFunctionAdapter.HomeFunctionHolder> {

    /**
     * Looks up its four views once when created, so binding only sets their content.
     */
    static class HomeFunctionHolder extends BaseHolder {
        View mLayout;
        AppCompatImageView mIcon;
        TextView mText;
        TextView mText2;

        public HomeFunctionHolder(ViewGroup container, int resId) {
            super(container, resId);
            mLayout = getView(R.id.layout_home_function);
            mIcon = getView(R.id.icon_home_function);
            mText = getView(R.id.text_home_function);
            mText2 = getView(R.id.text2_home_function);
        }
    }

    /**
     * Stays null until setOnFunctionItemClickListener is called; it is read at click time, not at
     * bind time.
     */
    private OnFunctionItemClickListener mListener;

    public HomeFunctionAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeFunctionHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the same layout, matching the single view type below.
        return new HomeFunctionHolder(parent, R.layout.item_home_function);
    }

    @Override
    public void bindCustomViewHolder(HomeFunctionHolder holder, int position) {
        // The entity is final so the click handler reports the item bound here, not whatever sits
        // at this position later.
        final HomeFunctionEntity entity = getItem(position);
        // The icon is a local drawable resource id taken from the entity.
        holder.mIcon.setImageResource(entity.getIconLocalId());
        holder.mText.setText(entity.getFunctionName());
        holder.mText.setText(entity.getFunctionName());
        // The second label comes from a separate entity field, so the two labels may differ.
        holder.mText2.setText(entity.getFunctionName2());
        // A new click listener replaces the old one on each bind, so a recycled row always reports
        // its current entity.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (mListener != null) {
                    mListener.onFunctionItemClick(entity);
                }
            }
        });
    }

    @Override
    public int getCustomViewType(int position) {
        // Every item uses the same layout, so a single view type is returned.
        return 0;
    }

    public interface OnFunctionItemClickListener {

        /**
         * Receives the full entity of the tapped row, not its position.
         */
        void onFunctionItemClick(HomeFunctionEntity _entity);
    }

    /**
     * May be replaced or set to null at any time; the next click uses whatever is set then.
     */
    public void setOnFunctionItemClickListener(OnFunctionItemClickListener _listener) {
        mListener = _listener;
    }
}
