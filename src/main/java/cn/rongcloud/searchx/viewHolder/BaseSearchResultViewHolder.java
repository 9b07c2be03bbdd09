/*
 * Plain RecyclerView holder that keeps its own view reference, which starts as the item view;
 * setItemView replaces only that field, not itemView.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseSearchResultViewHolder extends RecyclerView.ViewHolder {

  private View view;

  public BaseSearchResultViewHolder(View itemView) {
    super(itemView);
    this.view=itemView;
  }

  public View getItemView() {
    return view;
  }

  public void setItemView(View view) {
    this.view = view;
  }
}
