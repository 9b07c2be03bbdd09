/*
 * Shows the user's saved groups as rows in a RecyclerView, built from an ItemModel list that
 * setItemModelList swaps in whole. Each row shows the group name, a portrait (the stored one if
 * GroupTask reports it exists, otherwise one generated and set when it arrives) and a member
 * count. Tapping a row opens the group conversation and finishes the activity. A long press offers
 * removal from the contacts list, but only for groups that an asynchronous getGroupInfo call has
 * marked as custom. The boundModel field lets that call's callback ignore results for a group the
 * holder no longer shows.
 */
package cn.rongcloud.contact;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupInfo;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

class MyGroupAdapter extends RecyclerView.Adapter<MyGroupAdapter.ItemHolder> {

    /**
     * Used to start the conversation, to finish the screen after a tap and to resolve drawables.
     */
    private final MyGroupActivity activity;
    /**
     * setItemModelList stores the caller's list itself, not a copy, so the removals made after a
     * long press also change the caller's list.
     */
    private ArrayList<ItemModel> itemModelList = new ArrayList<>();
    /**
     * Read once in the constructor, so a later change to the feature flag does not affect an
     * adapter that already exists.
     */
    private boolean isShowWaterMark ;

    public MyGroupAdapter(MyGroupActivity activity) {
        this.activity = activity;
        this.isShowWaterMark =
                FeatureConfigManager.getInstance()
                        .getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from each model's own getType; onCreateViewHolder builds a group row
        // for type 5.
        return itemModelList.get(position).getType();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemHolder holder = null;
        switch (viewType) {
            // group item
            case 5:
                View groupView = inflater.inflate(R.layout.rce_image_list_item, parent, false);
                holder = new GroupItemHolder(groupView);
                break;

            default:
                break;
        }

        // With the watermark feature on, group rows get the transparent hover selector as
        // background instead of the layout's own.
        if (this.isShowWaterMark && holder instanceof GroupItemHolder) {
            holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Only the position is passed; the holder looks the model up in itemModelList itself, so
        // the list must not shrink between notify and bind.
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        return itemModelList.size();
    }

    void setItemModelList(ArrayList<ItemModel> itemModelList) {
        this.itemModelList = itemModelList;
        // A full refresh, because the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    /**
     * Looks up every shared child view once at construction; subclasses fill them for a position
     * in update.
     */
    abstract class ItemHolder extends RecyclerView.ViewHolder {

        protected View mainView;
        protected CheckBox checkBox;
        protected AsyncImageView portrait;
        protected TextView name;
        protected TextView detail;
        protected ImageView imgBtn;
        protected View divider;
        protected TextView groupTypeImg;

        abstract void update(int pos);

        ItemHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            checkBox = itemView.findViewById(R.id.rce_checkbox);
            portrait = itemView.findViewById(R.id.rce_portrait);
            name = itemView.findViewById(R.id.rce_title);
            detail = itemView.findViewById(R.id.rce_detail);
            imgBtn = itemView.findViewById(R.id.rce_delete);
            divider = itemView.findViewById(R.id.rce_divider);
            groupTypeImg = itemView.findViewById(R.id.my_group_type);
        }
    }

    /**
     * Hides the checkbox, the delete button and the detail line when it is created; update shows
     * the detail line again once it holds the member count.
     */
    private class GroupItemHolder extends ItemHolder {
        /**
         * Reset to false on each bind and set only by the getGroupInfo callback, so a long click
         * before that callback returns does nothing.
         */
        private boolean customGroup;
        /**
         * The model from the latest update call; the getGroupInfo callback compares against it by
         * identity.
         */
        private ItemModel.GroupItemModel boundModel;

        GroupItemHolder(View itemView) {
            super(itemView);
            checkBox.setVisibility(View.GONE);
            detail.setVisibility(View.GONE);
            imgBtn.setVisibility(View.GONE);
        }

        @Override
        void update(final int pos) {
            // Assumes the entry at pos is a GroupItemModel; any other model at a type-5 position
            // would throw ClassCastException.
            final ItemModel.GroupItemModel model =
                    (ItemModel.GroupItemModel) itemModelList.get(pos);
            name.setText(model.name);

            // A stored portrait is shown directly; otherwise a portrait is generated from the
            // group id and set on the UI thread when it is ready.
            if (GroupTask.getInstance().isGroupPortraitExist(model.portraitUrl)) {
                portrait.setAvatar(model.portraitUrl, R.drawable.rce_ic_group_portrait);
            } else {
                GroupTask.getInstance()
                        .generateAndRefreshGroupPortrait(
                                model.id,
                                new SimpleResultCallback<Uri>() {
                                    @Override
                                    public void onSuccessOnUiThread(Uri uri) {
                                        portrait.setAvatar(uri.toString(),
                                                R.drawable.rce_ic_group_portrait);
                                    }
                                });
            }

            // Counts of 0 and 1 use the singular string and anything else uses the plural; for
            // example, 3 members formats rce_member_count_plural with 3.
            if (model.memberCount == 0 || model.memberCount == 1) {
                detail.setText(
                        String.format(
                                itemView.getContext().getString(R.string.rce_member_count),
                                model.memberCount));
            } else {
                detail.setText(
                        String.format(
                                itemView.getContext().getString(R.string.rce_member_count_plural),
                                model.memberCount));
            }
            detail.setVisibility(View.VISIBLE);

            // Opens the group conversation using the bound model's id and name, then finishes
            // MyGroupActivity so it leaves the back stack.
            mainView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IMTask.IMKitApi.startConversation(activity,
                                    Conversation.ConversationType.GROUP, model.id, model.name);
                            activity.finish();
                        }
                    });

            // Always returns true, so the long press is consumed even when nothing is offered, and
            // no click follows it.
            mainView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (!customGroup) {
                                return true;
                            }

                            String[] options;
                            options =
                                    new String[]{v.getContext().getResources().getString(
                                            R.string.rce_options_remove_from_contacts_list)};
                            // The dialog has only one option, so the clicked index is not checked
                            // and any choice calls deleteFavGroup.
                            OptionsPopupDialog.newInstance(v.getContext(), options)
                                    .setOptionsPopupDialogListener(
                                            new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                                @Override
                                                public void onOptionsItemClicked(int which) {
                                                    GroupTask.getInstance()
                                                            .deleteFavGroup(
                                                                    model.id,
                                                                    new BooleanResultCallback() {
                                                                        @Override
                                                                        public void onTrueOnUiThread() {
                                                                            // Removes the bound entry itself, so later changes to
                                                                            // the list do not affect which entry is removed.
                                                                            itemModelList.remove(model);
                                                                            // A full refresh, since every row after the removed
                                                                            // one moves up a position.
                                                                            notifyDataSetChanged();
                                                                        }

                                                                        @Override
                                                                        public void onFalseOnUiThread(
                                                                                RceErrorCode errorCode) {
                                                                            // After the base handling, the row is removed only
                                                                            // when the server says the group is already deleted;
                                                                            // any other error leaves it in the list.
                                                                            super.onFalseOnUiThread(
                                                                                    errorCode);
                                                                            if (errorCode.getValue()
                                                                                    == RceErrorCode
                                                                                    .GROUP_HAS_DELETED
                                                                                    .getValue()) {
                                                                                itemModelList.remove(model);
                                                                                notifyDataSetChanged();
                                                                            }
                                                                        }
                                                                    });
                                                }
                                            })
                                    .show();
                            return true;
                        }
                    });

            // The result arrives asynchronously; a result for a group no longer bound to this
            // holder is ignored.
            boundModel = model;
            // Cleared before the request so that a recycled holder cannot keep the previous
            // group's long-press option or tag while the new result is pending.
            customGroup = false;
            // The tag stays hidden until the callback decides the group type.
            groupTypeImg.setVisibility(View.GONE);
            GroupTask.getInstance()
                    .getGroupInfo(
                            model.id,
                            new SimpleResultCallback<GroupInfo>() {
                                @Override
                                public void onSuccessOnUiThread(final GroupInfo groupInfo) {
                                    if (boundModel != model) {
                                        return;
                                    }
                                    // A null info or type 0 counts as custom (removable, no tag);
                                    // types 1, 2 and 4 show the department, company or all tag and
                                    // block removal; any other type, for example 3, falls through
                                    // to custom again.
                                    if ((groupInfo == null || groupInfo.getType() == 0)) {
                                        customGroup = true;
                                        groupTypeImg.setVisibility(View.GONE);
                                    } else {
                                        customGroup = false;
                                        groupTypeImg.setVisibility(View.VISIBLE);

                                        if (1 == groupInfo.getType()) {
                                            groupTypeImg.setText(R.string.rce_group_tag_department);
                                        } else if (2 == groupInfo.getType()) {
                                            groupTypeImg.setText(R.string.rce_group_tag_company);
                                        } else if (4 == groupInfo.getType()) {
                                            groupTypeImg.setText(R.string.rce_group_tag_all);
                                        } else  {
                                            customGroup = true;
                                            groupTypeImg.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });

            // Must run after the model is bound, because it reads the next entry in the same list.
            setDividerLayout(pos);
        }

        private void setDividerLayout(int pos) {
            // The divider is hidden when the next entry is a DivideItemModel and shown otherwise;
            // for the last row, for example pos 2 of 3 items, nextPos 3 is not below 3, so the
            // divider is visible.
            int nextPos = pos + 1;
            if (nextPos < itemModelList.size()
                    && (itemModelList.get(nextPos) instanceof ItemModel.DivideItemModel)) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
