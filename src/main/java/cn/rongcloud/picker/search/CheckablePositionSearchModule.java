/*
 * Searches job positions on the server and lists each one as a checkable row that stands for all
 * staff holding that position. search fetches a page of matching staff, converts them into
 * position results through UserTask and reports them to the search manager; a failure reports an
 * empty list. Tapping a row fetches every staff member in that position and checks or unchecks
 * each one in PickManager. After a fixed delay it redraws the box as DISABLED when none may be
 * picked, or otherwise with the combined temporary state. onItemClick starts a sub-search of the
 * staff in that position.
 */
package cn.rongcloud.picker.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchPositionInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.modules.SimpleSearchModule;
import cn.rongcloud.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.searchx.viewHolder.FootViewHolder;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.List;

public class CheckablePositionSearchModule extends SimpleSearchModule<SearchPositionInfo> {

  private static final String TAG = "CheckablePositionSearchModule";
  /**
   * Context used to build the progress dialog shown while a row tap is being handled.
   */
  private Context context;
  private ProgressDialog mProgressDialog;
  /**
   * Created on the constructing thread; it delays the check box redraw after a tap.
   */
  private Handler mHandler = new Handler();


  public CheckablePositionSearchModule(Context context) {
    super();
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(View view, int layoutId,
                                                    List<SearchPositionInfo> results) {
    RecyclerView.ViewHolder holder;
    if (layoutId == R.layout.rce_searchx_fragment_position_result_item_checkable) {
      holder = new PositionCheckableItemViewHolder(view, false);
    } else if (layoutId == R.layout.rce_searchx_item_footview) {
      holder = new FootViewHolder(view, results);
    } else {
      holder = null;
    }
    return holder;
  }

  @Override
  public int getTotalSearchResultCount(List<SearchPositionInfo> results) {
    return totalSearchResultCount;
  }

  @Override
  public String getSearchWord() {
    return searchKeyWord;
  }

  @Override
  public int getItemCount(List<SearchPositionInfo> results) {
    // Adds one slot for the foot row, so 3 results give 4 items; a null list gives 0.
    return results == null ? 0 : results.size() + 1;
  }

  @Override
  public void changeOffset() {
    pageOffset += pageSize;
  }

  @Override
  public void resetOffset() {
    pageOffset = 0;
  }

  @Override
  public int getPageOffset() {
    return pageOffset;
  }

  @Override
  public void search(final String keyword) {
    searchKeyWord = keyword;
    UserTask.getInstance().searchPositionFromServer(keyword, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
      @Override
      public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
        // A null list reports nothing and leaves the total unchanged.
        if (searchStaffInfos != null) {
          List<SearchPositionInfo> results = UserTask
              .getInstance()
              .convertSearchPositionInfoByStaffInfoList(keyword, searchStaffInfos);
          searchManager.onModuleSearchComplete(CheckablePositionSearchModule.this, keyword,
              results);
          // Set after the manager has been notified, and it counts only the positions converted
          // from this page.
          totalSearchResultCount = results.size();
          RLog.i(TAG, "totalSearchResultCount = " + totalSearchResultCount);
        }
      }

      @Override
      public void onFailOnUiThread(RceErrorCode errorCode) {
        // A failed search completes the module empty, so the manager is not left waiting.
        searchManager.onModuleSearchComplete(CheckablePositionSearchModule.this, keyword, new ArrayList<>());
      }
    });
  }

  @Override
  public String getCategoryName(Context context) {
    return context.getResources().getString(R.string.rce_search_position_category);
  }

  @Override
  public int getItemViewType(SearchPositionInfo resultItem, int index) {
    // Index 1 maps to the foot layout and every other index maps to the checkable position row.
    if (index == 0) {
      return R.layout.rce_searchx_fragment_position_result_item_checkable;
    } else if (index == 1) {
      return R.layout.rce_searchx_item_footview;
    }
    return R.layout.rce_searchx_fragment_position_result_item_checkable;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SearchPositionInfo resultItem,
                               boolean multiResultInAllCategory) {

    if (viewHolder instanceof FootViewHolder) {
      FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
      footViewHolder.update(multiResultInAllCategory);
    } else {
      PositionCheckableItemViewHolder holder = (PositionCheckableItemViewHolder) viewHolder;
      holder.update(resultItem);
    }
  }

  @Override
  public void onItemClick(Context context, BackStackManager backStackManager,
                          SearchPositionInfo resultItem) {
    // A fresh staff module is built for each open and initialized here before startSubSearch
    // receives it. The position name goes both to the module and to the sub-search.
    CheckablePositionStaffSearchModule module = new CheckablePositionStaffSearchModule(
        resultItem.getPosition());
    module.onInit(searchManager, context);
    searchManager.startSubSearch(this, module, resultItem.getPosition());
  }


  @Override
  public String getHint(Context context) {
    return context.getString(R.string.rce_search_category_position);
  }

  private void showProgressDialog() {
    // Each call replaces the field, so only the most recent dialog can be dismissed through it.
    mProgressDialog = ProgressDialog.show(context, "", context.getString(R.string.rce_contact_loading));
  }

  private void dismissProgressDialog() {
    // Needs showProgressDialog to have run first, because mProgressDialog is null until the first
    // tap.
    if (mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
  }

  @Override
  public int getPriority() {
    return 900;
  }

  protected class PositionCheckableItemViewHolder extends
      BaseResultItemViewHolder<SearchPositionInfo> implements
      View.OnClickListener {

    private TextView next;
    private ImageView checkbox;
    /**
     * Last state drawn on this row's box. It is null after each bind, and since null is not
     * CHECKED the next tap checks.
     */
    private CheckStatus checkStatus;

    public PositionCheckableItemViewHolder(View view, boolean showDetail) {
      super(view, showDetail);
      next = itemView.findViewById(R.id.nextLevelTextView);
      checkbox = itemView.findViewById(R.id.check_iv);
      setItemView(next);
      itemView.setOnClickListener(this);
    }

    /**
     * The check box is reset here for the bound row, and its state then changes after a click.
     */
    @Override
    public void update(SearchPositionInfo resultItem) {
      // Clearing the state means a rebound row always shows unchecked and its next tap checks,
      // whatever PickManager holds.
      checkStatus = null;
      updateCheckBox(CheckStatus.UN_CHECKED);

      StringBuilder builder = new StringBuilder(resultItem.getPosition());
      builder.append(String.format(
          itemView.getContext().getResources().getString(R.string.rce_search_result_item),
          resultItem.getStaffCount()));
      title.setTextAndStyle(builder.toString(), resultItem.getPositionMatchStart(),
          resultItem.getPositionMatchEnd());
      portrait.setImageResource(R.drawable.rce_search_category_position);
      // The whole info object is stored as the tag, and onClick reads it back.
      itemView.setTag(resultItem);
    }


    private void updateCheckBox(CheckStatus checkStatus) {
      title.setAlpha(1);
      detail.setAlpha(1);
      checkbox.setImageAlpha(255);
      switch (checkStatus) {
        case CHECKED:
          checkbox.setImageResource(R.drawable.rce_ic_checkbox_full);
          break;
        case PART_CHECKED:
          checkbox.setImageResource(R.drawable.rce_ic_checkbox_part);
          break;
        case UN_CHECKED:
          checkbox.setImageResource(R.drawable.rce_ic_checkbox_none);
          break;
        case PART_UNCHECKABLE:
          checkbox.setImageResource(R.drawable.rce_ic_checkbox_part_gray);
          break;
        case UN_CHECKABLE:
          checkbox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
          break;
        case DISABLED:
          checkbox.setImageAlpha(128);
          title.setAlpha(0.5f);
          detail.setAlpha(0.5f);
          checkbox.setImageResource(R.drawable.rce_ic_checkbox_none);
          break;
      }
    }

    @Override
    public void onClick(View v) {
      // The dialog stays up until the fetch fails or the delayed redraw runs.
      showProgressDialog();
      SearchPositionInfo info = (SearchPositionInfo) v.getTag();
      // This staff list comes from the clicked item; the permission count below uses the
      // fetched list instead.
      final ArrayList<SearchStaffInfo> searchStaffInfos = info.getSearchStaffInfos();
      // A one-element array so the callback can read the choice, which is fixed at tap time from
      // checkStatus.
      final boolean[] tobeChecked = new boolean[1];
      if (checkStatus != CheckStatus.CHECKED) {
        tobeChecked[0] = true;
      } else {
        tobeChecked[0] = false;
      }
      UserTask.getInstance().searchStaffByPositionFromServer(info.getPosition(), new SimpleResultCallback<List<SearchStaffInfo>>() {
        @Override
        public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfoList) {
          final ArrayList<String> ids = new ArrayList<>();
          // The ids are gathered first, and then each one is checked or unchecked in PickManager.
          for (SearchStaffInfo staffInfo : searchStaffInfoList) {
            ids.add(staffInfo.getId());
          }
          for (String id : ids) {
            PickManager.getInstance().checkStaff(id, tobeChecked[0]);
          }
          // Counts the staff the current user may not pick. The count is zero when the user is an
          // executive or when no own staff info is cached; otherwise it is the number of staff for
          // which IAM.granted is false.
          StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
          final int executiveCount;
          if (myStaffInfo != null) {
            if (myStaffInfo.isExecutive()) {
              executiveCount = 0;
            } else {
              int un = 0;
              // counted over the fetched staff list
              for (SearchStaffInfo staffInfo : searchStaffInfoList) {
                if (!IAM.granted(staffInfo.getId(), staffInfo.isExecutive())) {
                  un++;
                }
              }
              executiveCount = un;
            }
          } else {
            executiveCount = 0;
          }
          // Waits 1500 ms before dismissing the dialog and reading the temporary check state.
          mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              dismissProgressDialog();
              // The row is DISABLED when every fetched staff member is unpermitted: 4 ids with 4
              // unpermitted gives DISABLED, while 4 with 3 asks PickManager. An empty list gives 0
              // == 0, so it is DISABLED too.
              if (ids != null && executiveCount == ids.size()) {
                //所有联系人都没有权限
                checkStatus = CheckStatus.DISABLED;
              } else {
                checkStatus = PickManager.getInstance().getTempMemberCheckStatus(ids);
              }

              updateCheckBox(checkStatus);
            }
          }, 1500);
        }

        @Override
        public void onFailOnUiThread(RceErrorCode errorCode) {
          // On failure only the dialog closes; checkStatus and the box stay as they were.
          dismissProgressDialog();
        }
      });
    }
  }
}
