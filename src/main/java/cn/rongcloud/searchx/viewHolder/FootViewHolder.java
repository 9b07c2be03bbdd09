/*
 * Footer row for paged search results that shows a loading tip or an end-of-list tip. It keeps a
 * reference to the result list it was given and reads that list's size at each update. isFadeTips
 * reports whether the end tip has been hidden.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.TaskManager;

import java.util.List;

public class FootViewHolder extends RecyclerView.ViewHolder {

  private static final int VISIBLE_EACH_PAGE_COUNT = 9;
  private TextView tips;
  private List results;
  private boolean fadeTips = false;

  public FootViewHolder(View itemView, List resultList) {
    super(itemView);
    this.results = resultList;
    tips = itemView.findViewById(R.id.tips);
  }

  public void update(boolean hasMore) {
    // The tip is shown only when the list holds more than 9 results, so a single short page has no
    // footer text.
    if (results != null
        && results.size() != 0
        && results.size() > VISIBLE_EACH_PAGE_COUNT) {
      tips.setVisibility(View.VISIBLE);
    } else {
      tips.setVisibility(View.GONE);
    }
    if (hasMore) {
      fadeTips = false;
      tips.setText("正在加载更多...");
    } else {
      tips.setText("没有更多数据了");
      // With no more data, the tip hides 500 ms later on the UI handler, and only then does
      // isFadeTips turn true.
      TaskManager.getInstance().getUiHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          tips.setVisibility(View.GONE);
          fadeTips = true;
        }
      }, 500);
    }
  }

  public boolean isFadeTips() {
    return fadeTips;
  }
}
