/*
 * Holds the views of one checkable search result row (a check box image, a portrait, a styled
 * title and a detail line), each looked up once from the item view. The constructor flag decides
 * whether the detail line is shown, and update does nothing until a subclass overrides it.
 */
package cn.rongcloud.picker.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.common.StyledTextView;
import cn.rongcloud.searchx.viewHolder.BaseSearchResultViewHolder;

public class BaseCheckableResultItemViewHolder<ResultItemType> extends BaseSearchResultViewHolder {

    protected ImageView checkBox;
    protected ImageView portrait;
    protected StyledTextView title;
    protected TextView detail;

    public BaseCheckableResultItemViewHolder(View view, boolean showDetail) {
        super(view);
        checkBox = itemView.findViewById(R.id.rce_checkbox);
        portrait = itemView.findViewById(R.id.rce_portrait);
        title = itemView.findViewById(R.id.rce_title);
        detail = itemView.findViewById(R.id.rce_detail);
        // GONE rather than INVISIBLE, so a hidden detail line takes no space in the row.
        detail.setVisibility(showDetail ? View.VISIBLE : View.GONE);
    }


    public void update(ResultItemType resultItem) {
    }
}
