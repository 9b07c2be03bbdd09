/*
 * Binds server entries to rows that show an address, a selected marker and a divider. It keeps its
 * own list, so the rows change only when setData copies a new list in. Clicks on the marker pass
 * the row's address to CallClick.onClickRadio, and clicks on the row pass the whole bean to
 * onClickItem.
 */
package cn.rongcloud.rce.kit.ui.serverconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;

import java.util.ArrayList;
import java.util.List;

public class ServerConfigListAdapter extends RecyclerView.Adapter<ServerConfigListAdapter.ConfigViewHolder> {

    private Context context;
    private List<ServerConfigBean> serverConfigBeans;
    private CallClick callClick;

    public ServerConfigListAdapter(Context context, List<ServerConfigBean> serverConfigBeans) {
        this.context = context;
        // Copies the given list, so later changes to the caller's list appear only after setData.
        this.serverConfigBeans = new ArrayList<>();
        this.serverConfigBeans.addAll(serverConfigBeans);
    }

    public void setData(List<ServerConfigBean> serverConfigBeans) {
        // A null list is ignored and the current rows stay.
        if (serverConfigBeans == null) {
            return;
        }
        if (this.serverConfigBeans == null) {
            this.serverConfigBeans = new ArrayList<>();
        }

        this.serverConfigBeans.clear();
        this.serverConfigBeans.addAll(serverConfigBeans);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ConfigViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.server_config_item, viewGroup, false);
        return new ConfigViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ConfigViewHolder holder, int i) {
        final ServerConfigBean serverConfigBean = serverConfigBeans.get(i);
        boolean check = serverConfigBean.isCheck();
        holder.radioCheck.setSelected(check);
        holder.address.setText(serverConfigBean.getAddress());
        // The listeners are rebuilt on each bind so they capture this position's bean.
        // setCallClick must be called before any click reaches them.
        holder.radioCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callClick.onClickRadio(serverConfigBean.getAddress());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callClick.onClickItem(serverConfigBean);
            }
        });

        // Hides the divider only under the last row: with 3 items, index 2 hides it while 0 and 1
        // show it. The divider is set to visible again because holders are recycled.
        if (i == serverConfigBeans.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return serverConfigBeans == null ? 0 : serverConfigBeans.size();
    }

    public void setCallClick(CallClick callClick) {
        this.callClick = callClick;
    }

    public interface CallClick {
        void onClickRadio(String address);

        void onClickItem(ServerConfigBean itemObject);
    }

    public static class ConfigViewHolder extends RecyclerView.ViewHolder {
        private final TextView address;
        private final ImageView radioCheck;
        private final View viewLine;

        public ConfigViewHolder(@NonNull View itemView) {
            super(itemView);
            address = (TextView) itemView.findViewById(R.id.server_config_item_address);
            radioCheck = itemView.findViewById(R.id.server_config_item_check);
            viewLine = itemView.findViewById(R.id.server_config_item_view);
        }
    }
}
