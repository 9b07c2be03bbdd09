/*
 * Fills the horizontal strip inside a char or word section of MistakeLibAdapter. Each TclistBean
 * shows its content and the student's answer, and a tap opens the detail activity chosen by flag,
 * passing the item's id and proposition id.
 */
package com.pridalio.android.gyxx.app.ui.mistakes.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.MistakeEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeCharActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeWordActivity;

public class MistakeLibCharItemAdapter extends ListBaseAdapter<MistakeEntity.ListBean.TclistBean> {
    /**
     * Set once at construction: 1 routes taps to MistakeCharActivity, 2 to MistakeWordActivity,
     * and any other value makes taps do nothing.
     */
    private int flag;

    public MistakeLibCharItemAdapter(Context context, int flag) {
        super(context);
        this.flag = flag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mistake_lib_char_adapter;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView content = holder.getView(R.id.adapter_mistake_library_content);
        TextView answer = holder.getView(R.id.adapter_mistake_library_answer);
        MistakeEntity.ListBean.TclistBean tcvoBean = mDataList.get(position);
        // A null item leaves both TextViews showing whatever a recycled view held before.
        if (tcvoBean != null) {
            content.setText(tcvoBean.getContent());
            answer.setText(tcvoBean.getStuAnswer());
        }
        // The listener is attached again on every bind so it always refers to the item now at this
        // position.
        holder.getView(R.id.adapter_mistake_library_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    MistakeCharActivity.runActivity(mContext, tcvoBean.getId(), tcvoBean.getPropositionId());
                } else if (flag == 2) {
                    MistakeWordActivity.runActivity(mContext, tcvoBean.getId(), tcvoBean.getPropositionId());
                }
            }
        });
    }
}
