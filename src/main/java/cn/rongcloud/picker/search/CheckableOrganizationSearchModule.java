/*
 * Searches organizations for the member picker and shows each one as a row whose check box mirrors
 * the pick state in PickManager. search fires two independent requests: one for the total count,
 * which only sets totalSearchResultCount, and one for a page at pageOffset and pageSize.
 * Organizations with zero members are dropped from that page before it goes to the search manager.
 * Each row's detail line shows the organization's chief path, fetched on demand and cached in
 * pathMap between onInit and onDeInit. Tapping a row toggles the organization in PickManager, and
 * onItemClick pushes a member pick fragment for it.
 */
package cn.rongcloud.picker.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.OrganizationHelper;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.picker.organization.SearchOrganizationMemberPickFragment;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SearchManager;
import cn.rongcloud.searchx.modules.OrganizationSearchModule;
import cn.rongcloud.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.searchx.viewHolder.FootViewHolder;

import io.rong.common.RLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CheckableOrganizationSearchModule extends OrganizationSearchModule {

  private static final String TAG = "CheckableOrganizationSearchModule";
  private String keyword;
  /**
   * Maps an organization id to its chief path text, so a rebound row can show its path without a
   * new request. It is created in onInit, so rows must not be bound before onInit runs.
   */
  private Map<String, String> pathMap;

  @Override
  public void onInit(SearchManager searchManager, Context context) {
    super.onInit(searchManager, context);
    pathMap = new HashMap<>();
  }

  @Override
  public void onDeInit() {
    super.onDeInit();
    // Discards the cached paths together with the session.
    pathMap.clear();
  }

  @Override
  public void onItemClick(Context context, BackStackManager backStackManager,
                          SearchOrganizationInfo resultItem) {
    // Opens the member picker for the chosen organization inside the search container, tagged
    // "org" on the back stack.
    backStackManager.push(R.id.searchFragmentContainer,
        SearchOrganizationMemberPickFragment.newFragment(resultItem.getId(), true), "org");
  }

  @Override
  public int getItemViewType(SearchOrganizationInfo resultItem, int index) {
    // Index 1 maps to the foot layout, and every other index (0, or 2 and up) maps to the
    // checkable row; for example, index 5 gives the row layout.
    if (index == 0) {
      return R.layout.rce_searchx_fragment_organization_result_item_checkable;
    } else if (index == 1) {
      return R.layout.rce_searchx_item_footview;
    }
    return R.layout.rce_searchx_fragment_organization_result_item_checkable;
  }

  @Override
  public void search(final String keyword) {
    // searchKeyWord feeds getSearchWord; the private keyword field is set separately at the end.
    searchKeyWord = keyword;
    // This count request runs alongside the page request. Its result may arrive before or after
    // the page is reported, and a failure is only logged, which leaves the previous total in
    // place.
    OrganizationTask.getInstance().searchOrganizationTotalCount(keyword, true, new Callback<Integer>() {
      @Override
      public void onSuccess(Integer integer) {
        totalSearchResultCount = new Integer(integer);
        RLog.i(TAG, "totalSearchResultCount = " + totalSearchResultCount);
      }

      @Override
      public void onFail(RceErrorCode rceErrorCode) {
        RLog.i(TAG, "errorCode = " + rceErrorCode);
      }
    });
    // Fetches one page of pageSize results starting at pageOffset; changeOffset and resetOffset
    // move that window.
    OrganizationTask.getInstance()
        .searchOrganization(keyword, pageSize, pageOffset, new SimpleResultCallback<List<SearchOrganizationInfo>>() {
          @Override
          public void onSuccessOnUiThread(List<SearchOrganizationInfo> searchOrganizationInfos) {
            // Removes organizations that report zero members, in place through the iterator, so
            // the reported page can be shorter than pageSize. For example, 20 fetched with 3 empty
            // gives 17.
            Iterator<SearchOrganizationInfo> iterator = searchOrganizationInfos.iterator();
            while (iterator.hasNext()) {
              SearchOrganizationInfo info = iterator.next();
              if (info.getCount() == 0) {
                iterator.remove();
              }
            }
            searchManager
                .onModuleSearchComplete(CheckableOrganizationSearchModule.this, keyword,
                    searchOrganizationInfos);
          }
        });

    this.keyword = keyword;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(View view, int layoutId,
                                                    List<SearchOrganizationInfo> results) {
    RecyclerView.ViewHolder holder;
    if (layoutId == R.layout.rce_searchx_fragment_organization_result_item_checkable) {
      holder = new CheckableOrganizationItemViewHolder(view, true);
    } else if (layoutId == R.layout.rce_searchx_item_footview) {
      holder = new FootViewHolder(view, results);
    } else {
      holder = null;
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                               SearchOrganizationInfo resultItem, boolean multiResultInAllCategory) {
    if (viewHolder instanceof FootViewHolder) {
      FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
      footViewHolder.update(multiResultInAllCategory);
    } else {
      CheckableOrganizationItemViewHolder holder = (CheckableOrganizationItemViewHolder) viewHolder;
      holder.update(resultItem);
    }
  }

  /**
   * Returns the server-wide total from the count request rather than the page size, so it can
   * exceed results.size().
   */
  @Override
  public int getTotalSearchResultCount(List<SearchOrganizationInfo> results) {
    return totalSearchResultCount;
  }

  @Override
  public String getSearchWord() {
    return searchKeyWord;
  }

  @Override
  public int getItemCount(List<SearchOrganizationInfo> results) {
    // Adds one slot for the foot row, so 5 results give 6 items. A null list gives 0, which means
    // no foot row either.
    return results == null ? 0 : results.size() + 1;
  }

  @Override
  public void changeOffset() {
    // Moves to the next page; with pageSize 20 the offsets run 0, 20, 40.
    pageOffset += pageSize;
  }

  @Override
  public void resetOffset() {
    pageOffset = 0;
  }

  /**
   * Row for one organization. It binds the portrait, the highlighted title, the chief path and the
   * pick state, and tapping anywhere on the row toggles the organization in PickManager.
   */
  private class CheckableOrganizationItemViewHolder extends
      BaseResultItemViewHolder<SearchOrganizationInfo> implements
      View.OnClickListener {

    TextView next;
    ImageView checkbox;

    private CheckStatus checkStatus;

    protected CheckableOrganizationItemViewHolder(View view, boolean showDetail) {
      super(view, showDetail);
      next = itemView.findViewById(R.id.nextLevelTextView);
      checkbox = itemView.findViewById(R.id.check_iv);
      setItemView(next);
      itemView.setOnClickListener(this);
    }

    /**
     * Id of the item most recently bound to this holder. The path callback uses it to tell whether
     * the row still shows the same organization.
     */
    private String organizationId;

    @Override
    public void update(final SearchOrganizationInfo resultItem) {
      organizationId = resultItem.getId();
      // Normal and independent companies pass the organization drawable to loadPortrait; every
      // other type passes the team drawable.
      if (resultItem.getOrganizationType() == OrganizationType.NORMAL_COMPANY
          || resultItem.getOrganizationType() == OrganizationType.INDEPENDENT_COMPANY) {
        RceGlideManager.getInstance().loadPortrait(resultItem.getPortraitUrl(), portrait,
            R.drawable.rce_ic_my_organize);
      } else {
        RceGlideManager.getInstance().loadPortrait(resultItem.getPortraitUrl(), portrait,
            R.drawable.rce_ic_tab_team);
      }

      // The title is the name followed by the formatted count string. The match start and end
      // index into the name, which sits at the front of the built text.
      StringBuilder builder = new StringBuilder(resultItem.getName());
      builder.append(String.format(
          itemView.getContext().getResources().getString(R.string.rce_search_result_item),
          resultItem.getCount()));
      title.setTextAndStyle(builder.toString(), resultItem.getNameMatchStart(),
          resultItem.getNameMatchEnd());

      final String path = pathMap.get(resultItem.getId());
      // onClick reads the id from this tag, so the tag is set on every bind.
      itemView.setTag(resultItem.getId());
      // Independent companies never show a path. Otherwise a cached path is shown at once, and on
      // a cache miss the detail is blanked and the path is requested.
      if (resultItem.getOrganizationType() == OrganizationType.INDEPENDENT_COMPANY) {
        detail.setVisibility(View.GONE);
      } else if (!TextUtils.isEmpty(path)) {
        detail.setText(path);
        detail.setVisibility(View.VISIBLE);
      } else {
        // Blanked first, so a reused row does not keep showing the previous organization's path
        // while the request runs.
        detail.setText("");
        OrganizationTask.getInstance()
            .getOrganizationChiefPath(resultItem.getId(), OrganizationType.DEPARTMENT, new SimpleResultCallback<List<OrganizationPathInfo>>() {
              @Override
              public void onSuccessOnUiThread(List<OrganizationPathInfo> organizationPathInfos) {
                String path = OrganizationHelper
                    .getPathString(organizationPathInfos);
                if (!TextUtils.isEmpty(path)) {
                  // The path is cached before the id check, so it is kept even when the holder has
                  // since been bound to a different organization and the view is left alone.
                  pathMap.put(resultItem.getId(), path);
                  if (organizationId != null && !organizationId
                      .equals(resultItem.getId())) {//目前的id和之前的id不一样，不复制
                    return;
                  }
                  detail.setText(path);
                  detail.setVisibility(View.VISIBLE);
                } else {
                  detail.setVisibility(View.GONE);
                }
              }
            });
      }

      // Builds a member record from the search item only so that PickManager can report the
      // organization's check state.
      OrganizationMemberInfo memberInfo = new OrganizationMemberInfo();
      memberInfo.setId(resultItem.getId());
      memberInfo.setMemberCount(resultItem.getCount());
      memberInfo.setName(resultItem.getName());
      memberInfo.setExecutiveCount(resultItem.getExcutiveCount());
      memberInfo.setType(resultItem.getOrganizationType());
      memberInfo.setPath(resultItem.getPath());
      checkStatus = PickManager.getInstance()
          .getOrganizationMemberCheckStatus(memberInfo);
      updateCheckBox(checkStatus);
    }

    @Override
    public void onClick(View v) {
      String organizationId = (String) v.getTag();
      // Any state other than CHECKED, including the partial and disabled states, means this tap
      // checks the organization; a CHECKED one is unchecked.
      boolean tobeChecked = (checkStatus != CheckStatus.CHECKED);
      PickManager.getInstance().checkOrganization(organizationId, tobeChecked);

    }

    /**
     * Alpha is reset first because a reused holder may still be dimmed from an earlier DISABLED
     * bind. Only DISABLED dims the title, detail and box to half.
     */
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
  }
}
