/*
 * Base holder for search result rows. It looks up the portrait, title and detail views by id once,
 * and subclasses bind a typed result item through update. The detail view is optional, and
 * needDetail toggles it only when the layout has one.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.common.StyledTextView;

public abstract class BaseResultItemViewHolder<ResultItemType> extends BaseSearchResultViewHolder {

  protected ImageView portrait;

  protected StyledTextView title;//显示

  protected TextView detail;

  public BaseResultItemViewHolder(View itemView, boolean needDetail) {
    super(itemView);

    this.portrait = itemView.findViewById(R.id.rce_portrait);
    this.title = itemView.findViewById(R.id.rce_title);
    this.detail = itemView.findViewById(R.id.rce_detail);
    if (this.detail != null) {
      this.detail.setVisibility(needDetail ? View.VISIBLE : View.GONE);
    }
  }

  public abstract void update(ResultItemType item);
}
