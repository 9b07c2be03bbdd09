/*
 * Shows one row per recording URL in a RecyclerView. Each row is labelled with a record string
 * plus a 1-based index rather than the URL itself. Tapping the label or long-pressing the title
 * passes that row's URL to the listener set by setOnClickRecordItem. The divider is hidden on the
 * first row.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.sealmeetingkit.R;

import java.util.List;

public class DetailRecordAdapter extends RecyclerView.Adapter<DetailRecordAdapter.ViewHolder> {

    private Context context;
    private OnClickRecordItem onClickRecordItem;

    /**
     * The list reference is stored, not copied. After changing it, the caller must notify the
     * adapter.
     */
    public DetailRecordAdapter(Context context, List<String> recordFileUrls) {
        this.context = context;
        this.recordFileUrls = recordFileUrls;
    }

    public void setOnClickRecordItem(OnClickRecordItem onClickRecordItem) {
        this.onClickRecordItem = onClickRecordItem;
    }

    private List<String> recordFileUrls;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_meeting_detail_record, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Position 0 shows the record string followed by 1, position 1 by 2, and so on.
        holder.videoUrl.setText(context.getResources().getString(R.string.dialog_record)+(position+1));
        // Listeners are recreated on each bind and capture this bind's position, replacing the
        // ones from the row's earlier binding.
        holder.videoUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps and long presses do nothing.
                if (onClickRecordItem != null){
                    onClickRecordItem.onClick(recordFileUrls.get(position).toString());
                }
            }
        });
        holder.title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onClickRecordItem != null){
                    onClickRecordItem.onLongClick(recordFileUrls.get(position).toString());
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Hiding the first divider places the separators only between rows.
        if (position == 0){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return recordFileUrls == null ? 0:recordFileUrls.size();
    }

    public interface OnClickRecordItem{
        void onClick(String record);
        void onLongClick(String record);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView videoUrl;
        private final TextView title;
        private final View view;

        public ViewHolder(View view) {
            super(view);

            videoUrl = view.findViewById(R.id.detail_item_meeting_video_url);
            title = view.findViewById(R.id.detail_item_meeting_video_title);
            this.view = view.findViewById(R.id.detail_item_view);
        }
    }
}
