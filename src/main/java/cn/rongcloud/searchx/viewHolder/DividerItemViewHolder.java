/*
 * Holds a divider row in search results; it binds no data.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemViewHolder extends RecyclerView.ViewHolder {

  public DividerItemViewHolder(View itemView) {
    super(itemView);
  }
}
