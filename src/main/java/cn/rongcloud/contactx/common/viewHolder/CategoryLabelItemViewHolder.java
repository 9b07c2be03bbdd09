/*
 * Row holder that shows a category name as a plain text label. The TextView is looked up once in
 * the constructor and reused on every update.
 */
package cn.rongcloud.contactx.common.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.contact.R;

public class CategoryLabelItemViewHolder extends BaseItemViewHolder<String> {

    private TextView textView;

    public CategoryLabelItemViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_category_name);
    }

    @Override
    public void update(String categoryName) {
        textView.setText(categoryName);
    }
}
