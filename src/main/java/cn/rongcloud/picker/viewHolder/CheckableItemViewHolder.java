/*
 * Draws a row's check box from a CheckStatus and keeps that status so subclasses can ask isToCheck
 * whether a tap should select or deselect. Rows must be bound with update(item, status), because
 * the one-argument update always throws.
 */
package cn.rongcloud.picker.viewHolder;

import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.picker.organization.CheckStatus;

public abstract class CheckableItemViewHolder<T> extends BaseItemViewHolder<T> {

    protected ImageView checkStatusImageView;

    /**
     * Holds the last status passed to update(T, CheckStatus). It is null until the first such
     * call, and isToCheck then treats the row as unchecked.
     */
    protected CheckStatus checkStatus;

    public CheckableItemViewHolder(View itemView) {
        super(itemView);
        checkStatusImageView = itemView.findViewById(R.id.check_iv);
    }

    @Override
    public void update(T t) {
        // Binding without a status is refused, so no row is drawn with a missing check state.
        throw new UnsupportedOperationException("pls call the other one");
    }

    public void update(T t, CheckStatus status) {
        // Clickability and full opacity are reset before the switch because holders are reused.
        // Without this, a row last shown as DISABLED or UN_CHECKABLE would stay dimmed or
        // unclickable.
        checkStatus = status;
        itemView.setClickable(true);
        checkStatusImageView.setImageAlpha(0xff);
        switch (status) {
            case CHECKED:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_full);
                break;
            case PART_CHECKED:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_part);
                break;
            case UN_CHECKABLE:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                itemView.setClickable(false);
                break;
            // PART_UNCHECKABLE uses a gray icon but, unlike UN_CHECKABLE, leaves the row
            // clickable.
            case PART_UNCHECKABLE:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_part_gray);
                break;
            case UN_CHECKED:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
                break;
            case DISABLED:
                // Sets half opacity: 0x80 is 128 of 255. With the empty box icon this marks the
                // row as disabled.
                checkStatusImageView.setImageAlpha(0x80);
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
                itemView.setClickable(false);
                break;
            default:
                throw new IllegalArgumentException("unknown status");
        }
    }

    /**
     * 点击后是否应变为选中状态
     * @return true 表示进行选择，false 表示取消选择
     */
    protected boolean isToCheck() {
        // 当前状态为选中或部分选中则取消选择，否则进行选择
        return (checkStatus != CheckStatus.CHECKED && checkStatus != CheckStatus.PART_CHECKED);
    }
}
