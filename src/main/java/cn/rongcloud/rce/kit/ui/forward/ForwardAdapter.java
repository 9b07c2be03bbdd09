/*
 * Feeds a forward-target list of three row kinds (dividers, a select row and recent-contact rows)
 * from one list of ListItemModel subclasses. getItemViewType maps each model class to a layout
 * resource. onCreateViewHolder inflates that same id and wraps it in the matching holder.
 * onBindViewHolder hands the position to the holder's update, which reads modelList directly.
 * Holders are inner classes, so they share the adapter's modelList, the hosting ForwardActivity's
 * multi-select state and the watermark flag read once at construction. setModelList does not
 * notify, so callers must refresh the adapter after changing rows.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发列表适配器
 */
public class ForwardAdapter extends RecyclerView.Adapter {

    /**
     * Host screen, used as the drawable context and asked on every bind whether multi-select is
     * on.
     */
    private ForwardActivity activity;
    /**
     * Rows in display order; the same reference getModelList hands out, so outside edits show up
     * on the next bind.
     */
    private List<ListItemModel> modelList;
    private boolean isOpenWaterMark;

    public ForwardAdapter(ForwardActivity activity) {
        this.activity = activity;
        modelList = new ArrayList<>();
        // Read once here, so a later change to the watermark setting only applies to adapters
        // created afterwards.
        isOpenWaterMark = (boolean) FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so onCreateViewHolder can inflate it without a
        // separate mapping; for example a DividerModel yields rce_item_forward_message_divider,
        // which is inflated and then matched back to DividerViewHolder.
        ListItemModel model = modelList.get(position);
        if (model instanceof DividerModel) {
            return R.layout.rce_item_forward_message_divider;
        } else if (model instanceof SelectModel) {
            return R.layout.rce_item_forward_message_select;
        } else if (model instanceof RecentContactModel) {
            return R.layout.rce_check_contact_item;
        }

        // A plain ListItemModel matches no branch in onCreateViewHolder, so every model in the
        // list should be one of the three subclasses above.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder = null;
        if (viewType == R.layout.rce_item_forward_message_divider) {
            holder = new DividerViewHolder(view);
        } else if (viewType == R.layout.rce_item_forward_message_select) {
            holder = new SelectContactViewHolder(view);
        } else if (viewType == R.layout.rce_check_contact_item) {
            holder = new RecentContactViewHolder(view);
        }

        // With the watermark enabled, rows other than dividers get the transparent hover selector
        // as background; dividers keep their layout's own background.
        if (isOpenWaterMark && !(holder instanceof DividerViewHolder)) {
            holder.itemView.setBackground(ContextCompat.getDrawable(activity, R.drawable.rce_selector_item_hover_transparent));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).update(position);
    }

    @Override
    public int getItemCount() {
        // Reports an empty list when setModelList was given null.
        return modelList != null ? modelList.size() : 0;
    }

    /**
     * 转发列表基类
     */
    public static class ListItemModel {
        /**
         * Package-private so subclass constructors such as RecentContactModel's can assign it
         * directly.
         */
        String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * 最近联系人对象
     */
    public static class RecentContactModel extends ListItemModel {

        private String portraitUri;
        private String name;
        /**
         * Drawable shown as the avatar fallback; the full constructor takes it as given, while
         * setConversationType derives it.
         */
        private int defaultIcon;
        private View.OnClickListener listener;
        /**
         * Shown by the checkbox only while the activity is in multi-select mode.
         */
        private boolean isChecked = false;
        /**
         * Tag code read by RecentContactViewHolder: 1, 2 and 4 pick the department, company or all
         * tag, and any other value hides the tag.
         */
        private int groupType;

        private Conversation.ConversationType conversationType;

        public RecentContactModel() {
        }

        public RecentContactModel(String id, String name, String portraitUri, int defaultIcon, Conversation.ConversationType conversationType, View.OnClickListener listener) {
            this.id = id;
            this.name = name;
            this.portraitUri = portraitUri;
            this.defaultIcon = defaultIcon;
            this.conversationType = conversationType;
            this.listener = listener;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(int defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public void setConversationType(Conversation.ConversationType conversationType) {
            this.conversationType = conversationType;
            // Overwrites any earlier defaultIcon: GROUP gives the group portrait and every other
            // type the single default. Call setDefaultIcon afterwards to keep a custom icon. The
            // type must not be null, since equals is called on it.
            defaultIcon = conversationType.equals(Conversation.ConversationType.GROUP) ? R.drawable.rce_ic_group_portrait : R.drawable.rce_default_portrait;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }
    }

    /**
     * 选择联系人对象
     */
    public static class SelectModel extends ListItemModel {
        private String name;
        private View.OnClickListener listener;

        public SelectModel() {
        }

        public SelectModel(String name, View.OnClickListener listener) {
            this.name = name;
            this.listener = listener;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Carries no data; it only selects the divider layout and its no-op holder.
     */
    public static class DividerModel extends ListItemModel {
    }

    /**
     * Common base so onBindViewHolder can cast any holder and call update; non-static so
     * subclasses read the adapter's modelList and activity.
     */
    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void update(int position);
    }

    /**
     * 最近联系人界面
     */
    public class RecentContactViewHolder extends ItemViewHolder {
        private ImageView checkBox;
        private AsyncImageView portraitImageView;
        private TextView nameTextView;
        private TextView departIconImage;
        private View view;

        public RecentContactViewHolder(View itemView) {
            super(itemView);
            // The delete control stays hidden for good, and the checkbox stays hidden until update
            // finds multi-select on.
            checkBox = itemView.findViewById(R.id.rce_checkbox);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            nameTextView = itemView.findViewById(R.id.rce_title);
            departIconImage = itemView.findViewById(R.id.rce_depart_icon);
            itemView.findViewById(R.id.rce_delete).setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            view = itemView;
        }

        @Override
        public void update(int position) {
            // The cast holds because getItemViewType gives this holder's layout only to
            // RecentContactModel rows.
            RecentContactModel model = (RecentContactModel) modelList.get(position);
            // With no portrait, a default avatar is generated from name and id in the background.
            // The callback stores the URI on the model and redraws the whole list, and on that
            // rebind the URI is non-empty, so no second generation starts. Until then the avatar
            // below gets the empty URI and the default icon.
            if (TextUtils.isEmpty(model.getPortraitUri())) {
                DefaultPortraitGenerate.generateDefaultAvatarAsync(model.getName(), model.getId(),
                        new DefaultPortraitGenerate.PortraitResultCallback() {
                            @Override
                            public void onPortraitUriOnUiThread(String portraitUri) {
                                model.setPortraitUri(portraitUri);
                                notifyDataSetChanged();
                            }
                        });
            }
            // The file transfer robot gets a fixed icon and title whatever portrait is stored for
            // it.
            if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(model.getId())) {
                portraitImageView.setAvatar("", R.drawable.rce_file_help);
                nameTextView.setText(R.string.rce_file_transfer);
            } else {
                portraitImageView.setAvatar(model.getPortraitUri(), model.getDefaultIcon());
            }
            // A non-empty name still replaces the robot title set above. With an empty name only
            // non-robot rows are cleared, so the robot keeps its fixed title. Clearing matters
            // because recycled views keep the previous row's text.
            if (!TextUtils.isEmpty(model.getName())) {
                nameTextView.setText(model.getName());
            } else {
                if (!FeatureConfigManager.getInstance().getFileTransferRobotId().equals(model.getId())) {
                    nameTextView.setText("");
                }
            }

            // 群聊标识的显示
            if (model.getGroupType() != 0) {
                // For example groupType 2 shows the company tag, while 3 or 0 hides it. Every
                // branch sets visibility because a recycled view may carry a visible tag from
                // another row.
                if (model.getGroupType() == 1) {
                    departIconImage.setVisibility(View.VISIBLE);
                    departIconImage.setText(R.string.rce_group_tag_department);
                } else if (model.getGroupType() == 2) {
                    departIconImage.setVisibility(View.VISIBLE);
                    departIconImage.setText(R.string.rce_group_tag_company);
                } else if (model.getGroupType() == 4) {
                    departIconImage.setVisibility(View.VISIBLE);
                    departIconImage.setText(R.string.rce_group_tag_all);
                } else {
                    departIconImage.setVisibility(View.GONE);
                }
            } else {
                departIconImage.setVisibility(View.GONE);
            }
            // Replaces the handler left by a recycled row, even with null when the model has none.
            view.setOnClickListener(model.getListener());

            // The activity is asked on each bind, so toggling multi-select needs a rebind before
            // checkboxes appear or vanish.
            if (activity.isMulti()) {
                checkBox.setVisibility(View.VISIBLE);
                if (model.isChecked()) {
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                } else {
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    public class SelectContactViewHolder extends ItemViewHolder {
        /**
         * Both fields hold the row root, and only view is used, for the click handler.
         */
        private View mainView, view;
        private TextView nameTextView;

        public SelectContactViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.tv_title);

            view = itemView;
            mainView = itemView;
        }

        @Override
        public void update(int position) {
            // Shows the entry's label and forwards row taps to its listener.
            SelectModel model = (SelectModel) modelList.get(position);
            nameTextView.setText(model.getName());

            view.setOnClickListener(model.getListener());
        }
    }

    public class DividerViewHolder extends ItemViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Dividers show no model data, so there is nothing to bind.
         */
        @Override
        public void update(int position) {
        }
    }

    /**
     * Returns the live list, not a copy, so changes need a notify call to reach the screen.
     */
    public List<ListItemModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<ListItemModel> modelList) {
        // Swaps the backing list without notifying. null is accepted, since getItemCount then
        // reports zero rows.
        this.modelList = modelList;
    }
}
