/*
 * Binds one picked staff member to a row that shows the portrait, display name and department
 * path, with a delete button that reports the member's user id to a remove listener. update stores
 * the StaffInfo that the delete click later reads, so a row must be bound before its button is
 * tapped.
 */
package cn.rongcloud.picker.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.picker.organization.PickedStaffListAdapter;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

public class PickedStaffItemViewHolder extends BaseItemViewHolder<StaffInfo> {
    private TextView nameTextView;
    private TextView pathTextView;
    /**
     * 头像
     */
    protected ImageView portrait;
    private ImageView deleteImageView;
    private PickedStaffListAdapter.OnRemoveStaffButtonClickListener listener;
    private StaffInfo staffInfo;

    public PickedStaffItemViewHolder(View itemView, final PickedStaffListAdapter.OnRemoveStaffButtonClickListener l) {
        super(itemView);
        portrait = itemView.findViewById(R.id.rce_portrait);
        nameTextView = itemView.findViewById(R.id.rce_title);
        pathTextView = itemView.findViewById(R.id.rce_detail);
        deleteImageView = itemView.findViewById(R.id.rce_delete);
        // The click handler reads listener and staffInfo when it is tapped, not when it is
        // created. It therefore sees the listener assigned just below and the item from the latest
        // update.
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemoveStaffButtonClick(staffInfo.getUserId());
                }
            }
        });
        listener = l;
    }

    @Override
    public void update(StaffInfo o) {
        staffInfo = o;

        // With no portrait URL, the portrait is loaded by user id instead. In both cases the
        // default portrait drawable is the placeholder.
        if (TextUtils.isEmpty(o.getPortraitUrl())) {
            RceGlideManager.getInstance().loadPortrait(o.getUserId(), portrait,
                    R.drawable.rc_default_portrait);
        } else {
            RceGlideManager.getInstance().loadPortrait(o.getPortraitUrl(), portrait,
                    R.drawable.rc_default_portrait);
        }

        // The alias is shown instead of the real name whenever it is non-empty.
        if (TextUtils.isEmpty(o.getAlias())) {
            nameTextView.setText(o.getName());
        } else {
            nameTextView.setText(o.getAlias());
        }

        // A null path hides the view; the other branch makes it visible again, so a recycled
        // row that was hidden shows the path.
        if (o.getDepartPath() == null) {
            pathTextView.setVisibility(View.GONE);
        } else {
            pathTextView.setVisibility(View.VISIBLE);
            List<OrganizationPathInfo> pathInfoList = OrganizationTask.getInstance().decodePathInfo(o.getDepartPath(), true);
            StringBuilder pathStr = new StringBuilder();
            if (pathInfoList != null) {
                // Each department name is followed by " > ". For example, names A and B build "A >
                // B > " before trimming.
                for (OrganizationPathInfo path : pathInfoList) {
                    pathStr.append(path.getName()).append(" > ");
                }
            }
            // 去掉末尾多余的分隔符
            if (pathStr.length() >= 3) {
                pathStr.setLength(pathStr.length() - 3);
            }
            pathTextView.setText(pathStr.toString());
        }
    }
}
