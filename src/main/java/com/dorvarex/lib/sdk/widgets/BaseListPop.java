/*
 * Shows a list of rows, each with a title and an optional icon, in a popup attached to an anchor
 * view, and passes the tapped row's position to a listener before closing. The constructor only
 * stores the data and the listener. The RecyclerView and adapter are built in onCreate, which the
 * popup library calls when it creates the popup. So setData only works after that point, because
 * mAdapter is null until then.
 */
package com.dorvarex.lib.sdk.widgets;

import android.content.Context;
import android.view.View;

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

public class BaseListPop extends AttachPopupView {

    private RecyclerView mRecycleView;
    private BaseQuickAdapter<BasePopEntity, BaseViewHolder> mAdapter;
    private List<BasePopEntity> mDataList;
    /**
     * May be null; a tap still dismisses the popup.
     */
    private IPopClickListener mIPopClickListener;

    public BaseListPop(Context context, List<BasePopEntity> basePopEntities,
                       IPopClickListener listener) {
        super(context);

        mDataList = basePopEntities;
        mIPopClickListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_base_list_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // convert binds each row: the title is always set, and the icon is shown only when
        // getRes() returns a resource, otherwise it is hidden.
        mAdapter = new BaseQuickAdapter<BasePopEntity, BaseViewHolder>(R.layout.common_item_base_list_pop) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, BasePopEntity item) {

                baseViewHolder.setText(R.id.tv_title,item.getTitle());
                if (item.getRes() != null) {
                    baseViewHolder.setImageResource(R.id.iv_icon, item.getRes());
                } else {
                    baseViewHolder.setGone(R.id.iv_icon,true);
                }
            }
        };

        mRecycleView = findViewById(R.id.list_pop_recycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.addItemDecoration(
                new HorizontalDividerDecoration(getContext(), R.drawable.common_list_divider));
        mRecycleView.setAdapter(mAdapter);
        // Data passed to the constructor reaches the adapter only here, once the adapter exists.
        mAdapter.setNewInstance(mDataList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                if (mIPopClickListener != null) {
                    // The position indexes the adapter's current data, so the caller can look up
                    // the same list it supplied.
                    mIPopClickListener.onPopClick(position);
                }

                //关闭列表pop
                BaseListPop.this.dismiss();
            }
        });
    }

    public interface IPopClickListener {

        void onPopClick(int position);
    }

    /**
     * 设置点击监听
     *
     * @param listener 点击事件
     */
    public void setOnPopClickListener(IPopClickListener listener) {
        // Replaces the constructor's listener; the click handler reads this field on every tap, so
        // the change applies to the next click.
        mIPopClickListener = listener;
    }

    /**
     * 设置选项区数据
     *
     * @param basePopEntities 数据
     */
    public void setData(List<BasePopEntity> basePopEntities) {

        // Requires onCreate to have run, since mAdapter is assigned there.
        mAdapter.setNewInstance(basePopEntities);
    }
}
