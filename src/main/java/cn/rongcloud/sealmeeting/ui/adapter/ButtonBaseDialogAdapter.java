/*
 * Binds a string array to dialog list rows, one string per row, with a separator line shown under
 * every row except the last. setDatas swaps the array and refreshes the list.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.sealmeetingkit.R;

public class ButtonBaseDialogAdapter extends BaseDialogListAdapter {

    private static final String TAG = "ButtonBaseDialogAdapter";
    private String[] datas;
    private Context context;

    /**
     * The array reference is kept here because initView indexes it directly by position.
     */
    public ButtonBaseDialogAdapter(Context context, int layoutId, String[] datas) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.context = context;
    }

    public void setDatas(String[] datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void initView(int position, View convertView) {
        try {
            TextView textView = convertView.findViewById(R.id.share_list_item);
            textView.setText(datas[position]);
            View lineView = convertView.findViewById(R.id.share_list_view);
            // With three items, positions 0 and 1 show the separator and position 2 hides it.
            if (position == datas.length-1){
                lineView.setVisibility(View.GONE);
            }else {
                lineView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            Log.e(TAG,"initView: ",e.fillInStackTrace());
            e.fillInStackTrace();
        }
    }
}
