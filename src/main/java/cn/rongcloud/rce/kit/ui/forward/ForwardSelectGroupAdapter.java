/*
 * Shows groups as forward targets in a RecyclerView, one row per ForwardGroupModel. The adapter
 * holds the model list and reads the watermark feature flag once, when it is constructed; each
 * holder it creates gets a transparent hover background while that flag is on. Each bind goes to
 * the holder's update, which reads the model at that position from the adapter's list. It then
 * loads or generates the portrait, trims the name, and sets the member count, group-type tag, row
 * click listener and checkbox image. setModelList swaps the whole list and redraws every row,
 * while getModelList hands out the live list, so edits made through it show only after a notify
 * call.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ForwardSelectGroupAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ForwardGroupModel> modelList;
    /**
     * Set once in the constructor, so a later change to the feature config does not reach this
     * adapter instance.
     */
    private boolean isOpenWaterMark;

    public ForwardSelectGroupAdapter(Context context) {
        this.context = context;
        modelList = new ArrayList<>();
        isOpenWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_image_list_item, parent, false);
        RecyclerView.ViewHolder holder = null;
        holder = new ForwardGroupViewHolder(itemView);

        if (isOpenWaterMark) {
            if (holder instanceof ForwardGroupViewHolder) {
                // Replaces the row background with the transparent hover selector while the
                // watermark feature is on; otherwise the layout's own background stays.
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds ForwardGroupViewHolder, so every bind reaches
        // update.
        if (holder instanceof ForwardGroupViewHolder) {
            ForwardGroupViewHolder groupHolder = (ForwardGroupViewHolder) holder;
            groupHolder.update(position);
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Returns the list the adapter reads from, not a copy, so changes made through it affect the
     * next bind.
     */
    public List<ForwardGroupModel> getModelList() {
        return modelList;
    }

    /**
     * Keeps the reference and rebinds every visible row; a null list would make getItemCount
     * throw.
     */
    public void setModelList(List<ForwardGroupModel> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    /**
     * Row data for one group target; isMulti and isChecked start false, so no checkbox is shown
     * unless setMulti(true) is called.
     */
    public static class ForwardGroupModel {
        private String id;
        private String name;
        private String portraitUri;
        /**
         * Values 1, 2 and 4 select the department, company and all tags in update; any other value
         * hides the tag.
         */
        private int memberCnt;
        private int groupType;
        /**
         * Drawable resource shown while a portrait is generated and used as the fallback when
         * Glide loads an existing one.
         */
        private int defaultIcon;
        private boolean isMulti = false;
        private boolean isChecked = false;
        private Conversation.ConversationType conversationType;
        /**
         * Attached to the whole row on every bind; a null value replaces whatever listener the
         * recycled row had before.
         */
        private View.OnClickListener listener;

        public ForwardGroupModel() {
        }

        public ForwardGroupModel(String id, String name, String portraitUri) {
            this.id = id;
            this.name = name;
            this.portraitUri = portraitUri;
        }

        public ForwardGroupModel(String id, String name, String portraitUri,
                                 int defaultIcon,
                                 Conversation.ConversationType conversationType,
                                 View.OnClickListener listener) {
            this.id = id;
            this.name = name;
            this.portraitUri = portraitUri;
            this.defaultIcon = defaultIcon;
            this.conversationType = conversationType;
            this.listener = listener;
        }

        public int getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(int defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public boolean isMulti() {
            return isMulti;
        }

        public void setMulti(boolean multi) {
            isMulti = multi;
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
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getMemberCnt() {
            return memberCnt;
        }

        public void setMemberCnt(int memberCnt) {
            this.memberCnt = memberCnt;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

    }

    /**
     * Inner, not static, so update reads the enclosing adapter's current modelList directly.
     */
    public class ForwardGroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView portraitImageView;
        private TextView nameTextView;
        private TextView detailTextView;
        private CheckBox checkBox;
        private TextView imgGroupType;// groupType
        private View view;

        public ForwardGroupViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.rce_checkbox);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            nameTextView = itemView.findViewById(R.id.rce_title);
            detailTextView = itemView.findViewById(R.id.rce_detail);
            imgGroupType = itemView.findViewById(R.id.my_group_type);
            // The shared row layout's delete button is never used here; the checkbox starts hidden
            // and update shows it only in multi mode.
            itemView.findViewById(R.id.rce_delete).setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            view = itemView;
        }

        public void update(int position) {
            final ForwardGroupModel model = modelList.get(position);
            // When no local portrait exists, one is generated for the group and loaded
            // asynchronously. The result is written back into the model so later binds take the
            // else branch. If the holder has been rebound to another row by the time the callback
            // runs, the image is not shown.
            if (!GroupTask.getInstance().isGroupPortraitExist(model.getPortraitUri())) {
                // The default icon goes in first so a recycled row does not keep the previous
                // group's portrait while generation runs.
                portraitImageView.setImageResource(model.getDefaultIcon());
                GroupTask.getInstance().generateAndRefreshGroupPortrait(model.getId(), new SimpleResultCallback<Uri>() {
                    @Override
                    public void onSuccessOnUiThread(Uri result) {
                        model.setPortraitUri(result.toString());
                        int current = getAdapterPosition();
                        // The bounds check matters because setModelList may have swapped in a
                        // shorter list, and the identity check compares model objects, not ids.
                        if (current != RecyclerView.NO_POSITION && current < modelList.size() && modelList.get(current) == model) {
                            RceGlideManager.getInstance().loadPortrait(result, portraitImageView);
                        }
                    }
                });
            } else {
                RceGlideManager.getInstance().loadPortrait(model.getPortraitUri(), portraitImageView, model.getDefaultIcon());
            }
            // Drops everything from the first "(" on, e.g. "Sales(12)" shows as "Sales" and "(A)B"
            // as an empty string; a null name throws here.
            if (model.getName().contains("(")) {
                nameTextView.setText(model.getName().substring(0, model.getName().indexOf("(")));
            } else {
                nameTextView.setText(model.getName());
            }
            // Fills the member-count string resource with memberCnt, e.g. 12 members formats the
            // resource's placeholder with 12.
            detailTextView.setText(String.format(itemView.getContext().getString(R.string.rce_member_count), model.getMemberCnt()));

            // Sets visibility in every branch, so a recycled row never keeps an earlier group's
            // tag.
            if (model.getGroupType() == 1) {
                imgGroupType.setVisibility(View.VISIBLE);
                imgGroupType.setText(R.string.rce_group_tag_department);
            } else if (model.getGroupType() == 2) {
                imgGroupType.setVisibility(View.VISIBLE);
                imgGroupType.setText(R.string.rce_group_tag_company);
            } else if (model.getGroupType() == 4) {
                imgGroupType.setVisibility(View.VISIBLE);
                imgGroupType.setText(R.string.rce_group_tag_all);
            } else {
                imgGroupType.setVisibility(View.GONE);
            }
            view.setOnClickListener(model.getListener());

            // Reads the field directly, same value as isMulti(). Checked state is shown by
            // swapping the checkbox background drawable, not by calling setChecked.
            if (model.isMulti) {
                checkBox.setVisibility(View.VISIBLE);
                if (model.isChecked()) {
                    checkBox.setBackgroundResource(R.drawable.rce_ic_checkbox_full);
                } else {
                    checkBox.setBackgroundResource(R.drawable.rce_ic_checkbox_none);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
    }
}
