/*
 * Backs a RecyclerView of forward targets built from three row models: plain dividers, selectable
 * action rows that carry their own click listener, and recent-contact rows. Each row's layout
 * resource id doubles as its view type, so getItemViewType and onCreateViewHolder must map the
 * same model classes to the same layouts. Each holder's update looks up its model in modelList by
 * position and casts it to the expected subclass. Contact rows show a portrait, generating a
 * default one when none is set. They also show a name, a group tag, and a checkbox that appears
 * only while the activity reports multi-select. setModelList does not notify, so callers must
 * refresh the view themselves.
 */
package cn.rongcloud.rce.kit.share;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SharedAdapter extends RecyclerView.Adapter {

    /**
     * Supplies resources for the watermark background and the multi-select flag read on every
     * contact-row bind.
     */
    private SharedActivity activity;
    /**
     * Exposed through getModelList so callers can add or change rows in place; edits appear only
     * after a notify call.
     */
    private List<ListItemModel> modelList;
    /**
     * Read once at construction, so later changes to the feature flag do not reach an existing
     * adapter.
     */
    private boolean isOpenWaterMark;

    public SharedAdapter(SharedActivity activity) {
        this.activity = activity;
        modelList = new ArrayList<>();
        isOpenWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    /**
     * Returns a layout resource id as the view type; for example a DividerModel yields the divider
     * layout, which onCreateViewHolder inflates directly. Any other model falls through to the
     * RecyclerView default of 0.
     */
    @Override
    public int getItemViewType(int position) {
        ListItemModel model = modelList.get(position);
        if (model instanceof DividerModel) {
            return R.layout.rce_item_forward_message_divider;
        } else if (model instanceof SelectModel) {
            return R.layout.rce_item_forward_message_select;
        } else if (model instanceof RecentContactModel) {
            return R.layout.rce_check_contact_item;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Works because every view type produced above is itself a layout id.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder = null;

        if (viewType == R.layout.rce_item_forward_message_divider) {
            holder = new DividerViewHolder(v);
        } else if (viewType == R.layout.rce_item_forward_message_select) {
            holder = new SelectContactViewHolder(v);
        } else if (viewType == R.layout.rce_check_contact_item) {
            holder = new RecentContactViewHolder(v);
        }
        // With the watermark enabled, every row except dividers gets a transparent hover selector
        // in place of its own background.
        if (isOpenWaterMark) {
            if (!(holder instanceof DividerViewHolder)) {
                holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created above extends ItemViewHolder, so the cast holds for the three known
        // view types.
        ItemViewHolder ivh = (ItemViewHolder) holder;

        ivh.update(position);
    }

    @Override
    public int getItemCount() {
        // Guards against setModelList having been given null.
        return modelList != null ? modelList.size() : 0;
    }

    public List<ListItemModel> getModelList() {
        return modelList;
    }

    /**
     * Only swaps the reference; the caller must call a notify method for the list to redraw.
     */
    public void setModelList(List<ListItemModel> modelList) {
        this.modelList = modelList;
    }

    /**
     * Common base, so onBindViewHolder can hand any row its position without knowing its kind.
     */
    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void update(final int position);
    }

    public class DividerViewHolder extends ItemViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Dividers carry no data, so there is nothing to bind.
         */
        @Override
        public void update(int position) {

        }
    }

    public class SelectContactViewHolder extends ItemViewHolder {

        private TextView nameTextView;
        private View view;
        private View mainView;

        public SelectContactViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.tv_title);
            this.view = itemView;
            mainView = itemView;
        }

        @Override
        public void update(int position) {
            final SelectModel model = (SelectModel) modelList.get(position);

            nameTextView.setText(model.getName());
            // Click behaviour comes entirely from whoever built the SelectModel.
            view.setOnClickListener(model.getListener());
        }
    }

    public class RecentContactViewHolder extends ItemViewHolder {

        private ImageView checkBox;
        private AsyncImageView portraitImageView;
        private TextView nameTextView;
        private TextView departIconImage;
        private View view;

        public RecentContactViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.rce_checkbox);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            nameTextView = itemView.findViewById(R.id.rce_title);
            departIconImage = itemView.findViewById(R.id.rce_depart_icon);
            // The delete control never shows in this list; the checkbox starts hidden and update
            // decides whether to show it.
            itemView.findViewById(R.id.rce_delete).setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            view = itemView;

        }

        @Override
        public void update(int position) {
            final RecentContactModel model = (RecentContactModel) modelList.get(position);

            // With no portrait, a default is generated in the background; the callback stores its
            // URI on the model and redraws the whole list. Meanwhile the avatar below loads with
            // the empty URI and the default icon. After that, the stored URI is non-empty, so
            // later binds skip the generation.
            if (TextUtils.isEmpty(model.getPortraitUri())) {
                DefaultPortraitGenerate.generateDefaultAvatarAsync(model.getName(), model.getId(), new DefaultPortraitGenerate.PortraitResultCallback() {
                    @Override
                    public void onPortraitUriOnUiThread(String uri) {
                        model.setPortraitUri(uri);
                        SharedAdapter.this.notifyDataSetChanged();
                    }
                });
            }
            portraitImageView.setAvatar(model.getPortraitUri(), model.getDefaultIcon());

            // An empty name is written as an empty string, so a recycled holder never keeps the
            // previous contact's name.
            if (!TextUtils.isEmpty(model.getName())) {
                nameTextView.setText(model.getName());
            } else {
                nameTextView.setText("");
            }
            // Same mapping as the group tag elsewhere: 1 is department, 2 company, 4 all staff,
            // and 0 or any other value hides the tag.
            if (model.getGroupType() != 0) {
                if (1 == model.getGroupType()) {
                    departIconImage.setVisibility(View.VISIBLE);
                    departIconImage.setText(R.string.rce_group_tag_department);
                } else if (2 == model.getGroupType()) {
                    departIconImage.setVisibility(View.VISIBLE);
                    departIconImage.setText(R.string.rce_group_tag_company);
                } else if (4 == model.getGroupType()) {
                    departIconImage.setVisibility(View.VISIBLE);
                    departIconImage.setText(R.string.rce_group_tag_all);
                } else {
                    departIconImage.setVisibility(View.GONE);
                }
            } else {
                departIconImage.setVisibility(View.GONE);
            }

            view.setOnClickListener(model.getListener());

            // The checkbox shows only in multi-select mode and mirrors model.isChecked; toggling a
            // model needs a notify call before the icon changes.
            if (activity.isMulti()) {
                checkBox.setVisibility(View.VISIBLE);
                if (model.isChecked) {
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                } else {
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Base of all row models; for recent contacts the id holds the user or target id passed to the
     * constructor.
     */
    public static class ListItemModel {
        String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Carries no data; only its class matters, since it selects the divider layout.
     */
    public static class DividerModel extends ListItemModel {
    }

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
     * groupType defaults to 0, so a contact shows no group tag unless setGroupType is called.
     */
    public static class RecentContactModel extends ListItemModel {
        private String portraitUri;
        private String name;
        private int defaultIcon;
        private boolean isChecked = false;
        private View.OnClickListener listener;
        private Conversation.ConversationType conversationType;
        private int groupType;

        public RecentContactModel() {
        }

        /**
         * defaultIcon is taken as given here; only setConversationType derives it from the type.
         * groupType is left at 0.
         */
        public RecentContactModel(String userId, String name, String portraitUri, int defaultIcon, Conversation.ConversationType conversationType, View.OnClickListener listener) {
            this.id = userId;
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

        /**
         * Changes only the model; the checkbox icon updates when the row is next bound.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public void setConversationType(Conversation.ConversationType conversationType) {
            this.conversationType = conversationType;
            // Overwrites any earlier defaultIcon: GROUP gives the group portrait, every other type
            // the default portrait. A null type throws NullPointerException here.
            defaultIcon = (conversationType.equals(Conversation.ConversationType.GROUP) ? R.drawable.rce_ic_group_portrait : R.drawable.rce_default_portrait);
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }
    }
}
