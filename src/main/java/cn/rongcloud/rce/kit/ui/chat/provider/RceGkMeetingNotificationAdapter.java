package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.model.GroupNoticeInfo;
import cn.rongcloud.rce.lib.utils.RceDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The notices of a meeting group, newest as the server orders them: text and publish time; a
 * click hands the notice to the listener (set for the group's manager only).
 */
public class RceGkMeetingNotificationAdapter extends RecyclerView.Adapter<RceGkMeetingNotificationAdapter.Holder> {

    public interface OnItemClickListener {
        void onClick(GroupNoticeInfo notice);
    }

    private final Context context;
    private final List<GroupNoticeInfo> data = new ArrayList<>();
    private OnItemClickListener onClickListener;

    public RceGkMeetingNotificationAdapter(Context context) {
        this.context = context;
    }

    public void setAdapterData(List<GroupNoticeInfo> notices) {
        data.clear();
        if (notices != null) {
            data.addAll(notices);
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.onClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView content = new TextView(context);
        content.setTextColor(Color.parseColor("#333333"));
        content.setTextSize(15);
        TextView time = new TextView(context);
        time.setTextColor(Color.parseColor("#999999"));
        time.setTextSize(12);
        time.setPadding(0, pad / 2, 0, 0);
        root.addView(content);
        root.addView(time);
        return new Holder(root, content, time);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final GroupNoticeInfo notice = data.get(position);
        holder.content.setText(notice.getContent());
        holder.time.setText(notice.getCreateTime() > 0 ? RceDateUtils.formatDate(new Date(notice.getCreateTime()), "yyyy/MM/dd HH:mm") : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(notice);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView time;

        Holder(View itemView, TextView content, TextView time) {
            super(itemView);
            this.content = content;
            this.time = time;
        }
    }
}
