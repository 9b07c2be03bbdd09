/*
 * Searches the user's friends by name and shows them as checkable staff rows, reusing the staff
 * module for everything except the data source and the category title. search passes the keyword
 * to FriendTask, records the list size as the total and reports the list to the search manager.
 * The manager then calls onCreateViewHolder and onBindViewHolder with layout ids: the foot layout
 * gets a FootViewHolder and the checkable item layout gets a CheckableStaffItemViewHolder.
 */
package cn.rongcloud.picker.search;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.viewHolder.FootViewHolder;

import java.util.List;

public class CheckableFriendSearchModule extends CheckableStaffSearchModule {

  @Override
  public void search(final String keyword) {
    FriendTask.getInstance()
        .searchFriendsWithName(keyword, new SimpleResultCallback<List<SearchStaffInfo>>() {
          @Override
          public void onSuccessOnUiThread(List<SearchStaffInfo> list) {
            // A null list leaves the total at its previous value, but the null list is still
            // reported, so the manager still hears from this module.
            if (list != null) {
              totalSearchResultCount = list.size();
            }
            searchManager.onModuleSearchComplete(CheckableFriendSearchModule.this, keyword,
                list);
          }
        });
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SearchStaffInfo resultItem,
                               boolean multiResultInAllCategory) {
    // The foot row only needs to know whether several categories have results. Every other holder
    // is cast to the staff row type built in onCreateViewHolder.
    if (viewHolder instanceof FootViewHolder) {
      FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
      footViewHolder.update(multiResultInAllCategory);
    } else {
      CheckableStaffItemViewHolder holder = (CheckableStaffItemViewHolder) viewHolder;
      holder.update(resultItem);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(View view, int layoutId,
                                                    List<SearchStaffInfo> results) {
    RecyclerView.ViewHolder holder;
    if (layoutId == R.layout.rce_searchx_fragment_base_checkable_result_item) {
      holder = new CheckableStaffItemViewHolder(view);
    } else if (layoutId == R.layout.rce_searchx_item_footview) {
      holder = new FootViewHolder(view, results);
    } else {
      // Any other layout id yields no holder.
      holder = null;
    }
    return holder;
  }

  @Override
  public String getCategoryName(Context context) {
    return context.getResources().getString(R.string.rce_contact_my_friends);
  }

  /**
   * A staff row whose updateDetail is overridden to set nothing, so the detail text of a friend
   * row is left untouched.
   */
  protected class CheckableFriendViewHolder extends CheckableStaffItemViewHolder {

    public CheckableFriendViewHolder(View view) {
      super(view);
    }

    @Override
    protected void updateDetail(SearchStaffInfo resultItem) {

    }
  }
}
