/*
 * Feeds a list view that shows the breadcrumb path of organization nodes. Each row shows a node's
 * name. The last node is the current one: it is shown in gray, has no arrow and is disabled.
 * Earlier nodes are shown in the primary color with an arrow and can be clicked. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package cn.rongcloud.contactx.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;

import java.util.List;

public class OrganizationPathAdapter extends BaseAdapter {
    private List<OrganizationPathNode> organizationNames;

    public void setOrganizationNames(List<OrganizationPathNode> organizationNames) {
        this.organizationNames = organizationNames;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only nodes before the last are clickable. Example: with 3 nodes, positions 0 and 1 are
        // enabled and position 2 is not.
        return position < organizationNames.size() - 1;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as zero rows.
        return organizationNames == null ? 0 : organizationNames.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells the list view that some rows are disabled, so it checks isEnabled for each row.
        return false;
    }

    @Override
    public Object getItem(int position) {
        return organizationNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.rce_contactx_organization_path_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.update(position);
        return convertView;
    }

    private class ViewHolder {
        private TextView textView;
        private ImageView indicator;

        public ViewHolder(View rootView) {
            this.textView = rootView.findViewById(R.id.organization_name);
            this.indicator = rootView.findViewById(R.id.indicatorArrow);
        }

        public void update(int position) {
            textView.setText(organizationNames.get(position).getName());

            // Uses the same last-position rule as isEnabled, so a disabled row always looks like
            // the current node.
            if (position == organizationNames.size() - 1) {
                indicator.setVisibility(View.GONE);
                textView.setTextColor(textView.getResources().getColor(R.color.color_gray_text));
            } else {
                indicator.setVisibility(View.VISIBLE);
                textView.setTextColor(textView.getResources().getColor(R.color.color_primary));
            }
        }
    }
}
