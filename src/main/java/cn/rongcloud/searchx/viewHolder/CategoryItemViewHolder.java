/*
 * Holds a category heading row in search results. The label view is looked up once, and update
 * writes the category string into it.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.SearchableModule;

public class CategoryItemViewHolder extends RecyclerView.ViewHolder {

  private TextView labelTextView;

  public CategoryItemViewHolder(View itemView) {
    super(itemView);
    labelTextView = itemView.findViewById(R.id.tv_title);
  }

  public void update(SearchableModule module, String category) {
    labelTextView.setText(category);
  }
}
