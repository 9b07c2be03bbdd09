/*
 * View holder for one checkable staff row. It shows the alias or name, the portrait and an
 * optional first-letter header, and it reports clicks as check requests. update keeps the bound
 * StaffInfo so onClick can send its user id. Clicks on the whole row and on the check icon both go
 * through onClick. Rows whose user fails the IAM.granted check are drawn dimmed and take no
 * clicks.
 */
package cn.rongcloud.picker.portal;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;

import io.rong.imkit.widget.AsyncImageView;

public class CheckableStarContactItemViewHolder extends CheckableItemViewHolder<StaffInfo> implements View.OnClickListener{
    private TextView tvFirstChar;
    /**
     * The container for the letter header; the whole container is shown or hidden, not just the
     * text.
     */
    private LinearLayout llFirstChar;
    protected AsyncImageView portraitImageView;
    protected TextView titleTextView;

    private OnCheckStaffItemListener checkStaffListener;
    private StaffInfo staffInfo;

    public CheckableStarContactItemViewHolder(View itemView) {
        super(itemView);
        tvFirstChar = itemView.findViewById(R.id.tv_contact_firstchar);
        llFirstChar = itemView.findViewById(R.id.ll_contact_firstchar);
        portraitImageView = itemView.findViewById(R.id.rce_portrait);
        titleTextView = itemView.findViewById(R.id.rce_title);
        // checkStatusImageView is inherited; both it and the row share this holder as their click
        // handler.
        checkStatusImageView.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    /**
     * 设置首字母
     * @param tvFirstChar 首字母
     * @param isVisibility 是否可见
     */
    public void setTvFirstChar(String tvFirstChar, boolean isVisibility) {
        if (isVisibility){
            llFirstChar.setVisibility(View.VISIBLE);
            this.tvFirstChar.setText(tvFirstChar);
        }else{
            // GONE rather than INVISIBLE, so a row without a header takes up no space for it.
            llFirstChar.setVisibility(View.GONE);
        }
    }

    public void setCheckStaffListener(OnCheckStaffItemListener checkStaffListener) {
        this.checkStaffListener = checkStaffListener;
    }

    @Override
    public void update(StaffInfo information, CheckStatus checkStatus) {
        super.update(information, checkStatus);
        this.staffInfo = information;
        String url = information.getPortraitUrl();
        // A non-empty alias takes priority over the name.
        if (TextUtils.isEmpty(information.getAlias())) {
            titleTextView.setText(information.getName());
        } else {
            titleTextView.setText(information.getAlias());
        }
        // Without a portrait URL the user id is passed to setAvatar instead; in both cases the
        // default portrait drawable is the fallback.
        if (TextUtils.isEmpty(url)) {
            portraitImageView.setAvatar(information.getUserId(), R.drawable.rce_default_portrait);
        } else {
            portraitImageView.setAvatar(url, R.drawable.rce_default_portrait);
        }
        // Granted users get full opacity (255 of 255, 1.0f) and clickable views. Others get half
        // opacity (128, 0.5f), and neither the row nor the check icon takes clicks, so onClick
        // cannot fire for them.
        if (IAM.granted(information.getUserId(), information.isExecutive())) {
            portraitImageView.setImageAlpha(255);
            titleTextView.setAlpha(1.0f);
            itemView.setClickable(true);
            checkStatusImageView.setClickable(true);
        } else {
            portraitImageView.setImageAlpha(128);
            titleTextView.setAlpha(0.5f);
            itemView.setClickable(false);
            checkStatusImageView.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (checkStaffListener != null) {
            // Uses the staff stored by the last update call, so a holder must be bound before it
            // is clicked. The inherited isToCheck supplies the state to request, and the adapter
            // position tells the listener which row was clicked.
            checkStaffListener.onCheckStaff(staffInfo.getUserId(), isToCheck(), getAdapterPosition());
        }
    }
}
