/*
 * Drives the mistake library screen, a RecyclerView with mixed row kinds built from a list of
 * MistakeEntity.ListBean. getItemViewType maps each bean's type to a view type, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder dispatches by holder class to one bind
 * method. Section rows host a nested RecyclerView fed with the bean's tclist through
 * MistakeLibCharItemAdapter, MistakeReadItemAdapter or MistakeAuditionItemAdapter. They also show
 * a two-line title and a "more" view that opens the full list activity for that section. Any other
 * type becomes a header row showing the total.
 */
package com.pridalio.android.gyxx.app.ui.mistakes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.MistakeEntity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeAuditionListActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadListActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeWordCharListActivity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.ArrayList;
import java.util.List;

public class MistakeLibAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type ids are returned by getItemViewType and switched on in onCreateViewHolder,
     * so both must use the same set. ITEM_TYPE_HEAD doubles as the fallback for unknown bean
     * types.
     */
    private final int ITEM_TYPE_HEAD = 1000;
    private final int ITEM_TYPE_CHAR = 1001;
    private final int ITEM_TYPE_WORD = 1002;
    private final int ITEM_TYPE_READ = 1003;
    private final int ITEM_TYPE_AUDIO = 1004;
    private Context mContext;
    /**
     * The backing list is held by reference as passed in. resetDate swaps it, and getItemCount
     * treats null as empty.
     */
    private List<MistakeEntity.ListBean> mDatas;
    private LayoutInflater inflater;

    public MistakeLibAdapter(Context context, List<MistakeEntity.ListBean> datas) {
        mContext = context;
        this.mDatas = datas;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole list and redraws every row without per-item diffing, so every visible
     * section and its nested list are bound again.
     */
    public void resetDate(List<MistakeEntity.ListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The four section holders inflate the same layout. They are separate classes so that
        // onBindViewHolder can pick the bind method by instanceof.
        switch (viewType) {
            case ITEM_TYPE_HEAD:
                return new MistakeLibFirstViewHolder(inflater.inflate(R.layout.adapter_mistake_library_item, parent, false));
            case ITEM_TYPE_CHAR:
                return new MistakeLibAdapter.MistakeLibCharViewHolder(inflater.inflate(R.layout.adapter_mistake_library_char, parent, false));
            case ITEM_TYPE_WORD:
                return new MistakeLibAdapter.MistakeLibWordViewHolder(inflater.inflate(R.layout.adapter_mistake_library_char, parent, false));
            case ITEM_TYPE_READ:
                return new MistakeLibAdapter.MistakeLibReadViewHolder(inflater.inflate(R.layout.adapter_mistake_library_char, parent, false));
            case ITEM_TYPE_AUDIO:
                return new MistakeLibAdapter.MistakeLibAuditionViewHolder(inflater.inflate(R.layout.adapter_mistake_library_char, parent, false));
            // Unknown view types fall back to the header layout, matching the default branch of
            // getItemViewType.
            default:
                return new MistakeLibFirstViewHolder(inflater.inflate(R.layout.adapter_mistake_library_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not by viewType, so each holder class must map to exactly
        // one bind method.
        if (holder instanceof MistakeLibFirstViewHolder) {
            onBindHead((MistakeLibFirstViewHolder) holder, position);
        } else if (holder instanceof MistakeLibCharViewHolder) {
            onBindChar((MistakeLibCharViewHolder) holder, position);
        } else if (holder instanceof MistakeLibWordViewHolder) {
            onBindWord((MistakeLibWordViewHolder) holder, position);
        } else if (holder instanceof MistakeLibReadViewHolder) {
            onBindRead((MistakeLibReadViewHolder) holder, position);
        } else if (holder instanceof MistakeLibAuditionViewHolder) {
            onBindAudio((MistakeLibAuditionViewHolder) holder, position);
        }
    }

    private void onBindHead(MistakeLibFirstViewHolder holder, int position) {
        MistakeEntity.ListBean bean = mDatas.get(position);
        // A total of 0 hides layout1 and shows layout2; any other total does the reverse. The
        // number is written either way, so a total of 0 still sets the text to "0".
        if (bean.getTotal() == 0) {
            holder.viewLayout1.setVisibility(View.GONE);
            holder.viewLayout2.setVisibility(View.VISIBLE);
        } else {
            holder.viewLayout1.setVisibility(View.VISIBLE);
            holder.viewLayout2.setVisibility(View.GONE);
        }
        holder.mTextView.setText(String.valueOf(bean.getTotal()));
    }

    private void onBindChar(MistakeLibCharViewHolder holder, int position) {
        MistakeEntity.ListBean bean = mDatas.get(position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Prefetching 4 items lets the outer RecyclerView lay out the first nested cells before
        // they scroll into view.
        layoutManager.setInitialPrefetchItemCount(4);
        holder.mRecyclerView.setLayoutManager(layoutManager);
        // Only the char section keeps its nested adapter across rebinds. A recycled holder reuses
        // the existing adapter and just receives new data below, and the cast that follows relies
        // on that adapter being a MistakeLibCharItemAdapter.
        if (holder.mRecyclerView.getAdapter() == null) {
            holder.mRecyclerView.setAdapter(new MistakeLibCharItemAdapter(mContext, 1));
        }
        MistakeLibCharItemAdapter adapter = (MistakeLibCharItemAdapter) holder.mRecyclerView.getAdapter();
        // Copying into a fresh list turns a null or empty tclist into an empty list, so the nested
        // adapter always gets a non-null list.
        List<MistakeEntity.ListBean.TclistBean> list = new ArrayList<>();
        if (!GlobalTools.listIsEmpty(bean.getTclist())) {
            list.addAll(bean.getTclist());
        }
        adapter.setDataList(list);
        // The title stacks the two type names on two lines: typeNamecn "A" and typeNameuy "B"
        // become "A\nB".
        holder.tittleView.setText(bean.getTypeNamecn() + "\n" + bean.getTypeNameuy());
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Char and word sections open the same list activity, told apart only by the name
                // and the type value passed along.
                MistakeWordCharListActivity.runActivity(mContext, bean.getTypeNamecn(), bean.getType());
            }
        });
    }

    private void onBindWord(MistakeLibWordViewHolder holder, int position) {
        MistakeEntity.ListBean bean = mDatas.get(position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setInitialPrefetchItemCount(4);
        holder.mRecyclerView.setLayoutManager(layoutManager);
        // Flag 2 makes nested item taps open MistakeWordActivity. Unlike onBindChar, a new adapter
        // is created and set on every bind.
        MistakeLibCharItemAdapter adapter = new MistakeLibCharItemAdapter(mContext, 2);
        holder.mRecyclerView.setAdapter(adapter);
        List<MistakeEntity.ListBean.TclistBean> list = new ArrayList<>();
        if (!GlobalTools.listIsEmpty(bean.getTclist())) {
            list.addAll(bean.getTclist());
        }
        adapter.setDataList(list);
        holder.tittleView.setText(bean.getTypeNamecn() + "\n" + bean.getTypeNameuy());
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MistakeWordCharListActivity.runActivity(mContext, bean.getTypeNamecn(), bean.getType());
            }
        });
    }

    private void onBindRead(MistakeLibReadViewHolder holder, int position) {
        MistakeEntity.ListBean bean = mDatas.get(position);
        // A LinearLayoutManager built with only a context is vertical, so read items stack under
        // the title instead of scrolling sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        holder.mRecyclerView.setLayoutManager(layoutManager);
        MistakeReadItemAdapter adapter = new MistakeReadItemAdapter(mContext);
        holder.mRecyclerView.setAdapter(adapter);
        List<MistakeEntity.ListBean.TclistBean> list = new ArrayList<>();
        if (!GlobalTools.listIsEmpty(bean.getTclist())) {
            list.addAll(bean.getTclist());
        }
        adapter.setDataList(list);
        holder.tittleView.setText(bean.getTypeNamecn() + "\n" + bean.getTypeNameuy());
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read list activity receives only the section's Chinese name, not its type.
                MistakeReadListActivity.runActivity(mContext, bean.getTypeNamecn());
            }
        });
    }

    private void onBindAudio(MistakeLibAuditionViewHolder holder, int position) {
        MistakeEntity.ListBean bean = mDatas.get(position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        holder.mRecyclerView.setLayoutManager(layoutManager);
        // Audio rows reuse MistakeAuditionItemAdapter, whose rows open MistakeAuditionActivity on
        // tap. The vertical manager above stacks those rows.
        MistakeAuditionItemAdapter adapter = new MistakeAuditionItemAdapter(mContext);
        holder.mRecyclerView.setAdapter(adapter);
        List<MistakeEntity.ListBean.TclistBean> list = new ArrayList<>();
        if (!GlobalTools.listIsEmpty(bean.getTclist())) {
            list.addAll(bean.getTclist());
        }
        adapter.setDataList(list);
        holder.tittleView.setText(bean.getTypeNamecn() + "\n" + bean.getTypeNameuy());
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MistakeAuditionListActivity.runActivity(mContext, bean.getTypeNamecn());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a bean with type 3 yields ITEM_TYPE_READ (1003), which creates a
        // MistakeLibReadViewHolder that onBindRead binds. Type 0, or any value outside 1 to 4,
        // yields the header row.
        int flag = mDatas.get(position).getType();
        switch (flag) {
            case 1:
                return ITEM_TYPE_CHAR;
            case 2:
                return ITEM_TYPE_WORD;
            case 3:
                return ITEM_TYPE_READ;
            case 4:
                return ITEM_TYPE_AUDIO;
            default:
                return ITEM_TYPE_HEAD;
        }
    }


    /**
     * The header holder has one TextView for the total and two alternative layouts that onBindHead
     * toggles.
     */
    public class MistakeLibFirstViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public RelativeLayout viewLayout1;
        public RelativeLayout viewLayout2;

        public MistakeLibFirstViewHolder(View itemView) {
            super(itemView);
            mTextView = GlobalTools.byId(itemView, R.id.mistakes_library_first_score);
            viewLayout1 = GlobalTools.byId(itemView, R.id.mistakes_library_layout1);
            viewLayout2 = GlobalTools.byId(itemView, R.id.mistakes_library_layout2);
        }
    }

    /**
     * All four section holders look up the same three ids in adapter_mistake_library_char; only
     * their class tells them apart.
     */
    public  static class MistakeLibCharViewHolder extends RecyclerView.ViewHolder {
        public TextView tittleView;
        public TextView moreView;
        public RecyclerView mRecyclerView;

        public MistakeLibCharViewHolder(View itemView) {
            super(itemView);
            tittleView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_tittle);
            moreView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_more);
            mRecyclerView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_recycle_view);
        }
    }

    public static class MistakeLibWordViewHolder extends RecyclerView.ViewHolder {
        public TextView tittleView;
        public TextView moreView;
        public RecyclerView mRecyclerView;

        public MistakeLibWordViewHolder(View itemView) {
            super(itemView);
            tittleView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_tittle);
            moreView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_more);
            mRecyclerView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_recycle_view);
        }
    }

    public static class MistakeLibReadViewHolder extends RecyclerView.ViewHolder {
        public TextView tittleView;
        public TextView moreView;
        public RecyclerView mRecyclerView;

        public MistakeLibReadViewHolder(View itemView) {
            super(itemView);
            tittleView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_tittle);
            moreView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_more);
            mRecyclerView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_recycle_view);
        }
    }

    public static class MistakeLibAuditionViewHolder extends RecyclerView.ViewHolder {
        public TextView tittleView;
        public TextView moreView;
        public RecyclerView mRecyclerView;

        public MistakeLibAuditionViewHolder(View itemView) {
            super(itemView);
            tittleView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_tittle);
            moreView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_more);
            mRecyclerView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_recycle_view);
        }
    }
}
