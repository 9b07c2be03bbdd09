/*
 * Same as the above-list popup except that it inflates the below-list layout. It renders each
 * entry's title and icon in a RecyclerView attached to an anchor view. Data and listener are kept
 * in fields until onCreate wires the adapter. Each tap forwards the row index to the listener and
 * then dismisses the popup.
 */
package com.dorvarex.lib.sdk.widgets.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.dorvarex.lib.config.platform.recycler.HorizontalDividerDecoration;
import com.dorvarex.lib.sdk.R;
import com.dorvarex.lib.sdk.base.entity.BasePopEntity;

import java.util.List;

/**
 * 为一个list的AttachPop
 *
 */
public class BaseBelowListPop extends AttachPopupView {
    private RecyclerView mRecycleView;
    private BaseQuickAdapter<BasePopEntity, BaseViewHolder> mAdapter;
    private List<BasePopEntity> mDataList;
    private IListPopClickListener mIPopClickListener;

    public BaseBelowListPop(@NonNull Context context, List<BasePopEntity> dataList, IListPopClickListener iPopClickListener) {
        super(context);
        this.mDataList = dataList;
        this.mIPopClickListener = iPopClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        // onCreate expects list_pop_recycleView inside this layout.
        return R.layout.common_below_list_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Until this runs, mAdapter is null, which setData checks for.
        mAdapter = new BaseQuickAdapter<BasePopEntity, BaseViewHolder>(R.layout.common_item_base_list_pop) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, BasePopEntity basePopEntity) {
                baseViewHolder.setText(R.id.tv_title, basePopEntity.getTitle());
                // Each entry's getRes value must be a drawable resource id.
                baseViewHolder.setImageResource(R.id.iv_icon, basePopEntity.getRes());
            }
        };
        mRecycleView = findViewById(R.id.list_pop_recycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.addItemDecoration(new HorizontalDividerDecoration(getContext(),
                R.drawable.common_list_divider));
        mRecycleView.setAdapter(mAdapter);
        // Loads the list stored by the constructor or by an earlier setData call.
        mAdapter.setNewInstance(mDataList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener is looked up on each tap, so replacing it takes effect immediately.
                // Without one, the popup still dismisses. Tapping the third row reports 2.
                if (mIPopClickListener != null) {
                    mIPopClickListener.onPopClick(position);
                }
                dismiss();
            }
        });
    }


    public void setOnPopClickListener(IListPopClickListener iListPopClickListener) {
        this.mIPopClickListener = iListPopClickListener;
    }

    /**
     * If called before onCreate, the list is only stored. If called after, the adapter shows the
     * new list right away.
     */
    public void setData(List<BasePopEntity> data) {
        mDataList = data;
        if (mAdapter != null) {
            mAdapter.setNewInstance(data);
        }
    }

}
