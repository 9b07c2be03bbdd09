/*
 * Supplies one vlayout section that shows an integer score, set by the constructor or setData. The
 * same score also decides which of two layouts is visible.
 */
package com.pridalio.android.gyxx.app.ui.mistakes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

public class MistakeLibFirstAdapter extends DelegateAdapter.Adapter<MistakeLibFirstAdapter.MistakeLibFirstViewHolder> {

    private Context mContext;
    private int score;

    public MistakeLibFirstAdapter(Context context, int sum) {
        mContext = context;
        score = sum;
    }

    public void setData(int sum) {
        score = sum;
        // Replaces the score and refreshes the single row.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public MistakeLibFirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MistakeLibFirstViewHolder(GlobalTools.inflate(mContext, R.layout.adapter_mistake_library_item, parent));
    }

    @Override
    public void onBindViewHolder(MistakeLibFirstViewHolder holder, int position) {
        // Exactly one of the two layouts shows: a score of 0 hides viewLayout1 and shows
        // viewLayout2, and any other value, such as 7 or -1, does the reverse.
        if (score == 0) {
            holder.viewLayout1.setVisibility(View.GONE);
            holder.viewLayout2.setVisibility(View.VISIBLE);
        } else {
            holder.viewLayout1.setVisibility(View.VISIBLE);
            holder.viewLayout2.setVisibility(View.GONE);
        }
        // The number is written whichever layout shows, so a score of 0 still puts "0" in
        // mTextView.
        holder.mTextView.setText(String.valueOf(score));
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Non-static, so each holder keeps a reference to its adapter; it looks up the score text and
     * both layouts once, when created.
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
}
