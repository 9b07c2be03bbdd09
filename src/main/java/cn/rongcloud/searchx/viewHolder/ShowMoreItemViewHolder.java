/*
 * Clickable "show more" row in search results. update stores the module and sets the label, and a
 * click anywhere on the item passes the stored module to the listener if one is set.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.OnShowMoreItemClickListener;
import cn.rongcloud.searchx.SearchableModule;

public class ShowMoreItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public TextView showMore;
  private SearchableModule module;
  private OnShowMoreItemClickListener onShowMoreItemClickListener;

  public ShowMoreItemViewHolder(View itemView) {
    super(itemView);
    itemView.setOnClickListener(this);
    showMore = itemView.findViewById(R.id.tv_show_more_text);
  }

  public void setOnShowMoreItemClickListener(
      OnShowMoreItemClickListener onShowMoreItemClickListener) {
    this.onShowMoreItemClickListener = onShowMoreItemClickListener;
  }

  public void update(SearchableModule module, String str) {
    this.module = module;
    showMore.setText(str);
  }

  @Override
  public void onClick(View view) {
    // A click before any update passes a null module; with no listener set, the click is ignored.
    if (onShowMoreItemClickListener != null) {
      onShowMoreItemClickListener.onShowMoreItemClick(module);
    }
  }
}
