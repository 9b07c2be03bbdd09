/*
 * Runs a paged organization search. One asynchronous call fetches the total match count into
 * totalSearchResultCount, and a second fetches pageSize results starting at pageOffset, which go
 * to searchManager. The keyword is stored so getSearchWord can return it. The adapter gets one row
 * per result plus one footer row, with position 1 mapped to the footer layout. Department paths
 * shown under each row are fetched on first bind and cached in pathMap, which is created in onInit
 * and cleared in onDeInit, so onInit must run before any row is bound.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.OrganizationHelper;
import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.organization.OrganizationMemberFragment;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SearchManager;
import cn.rongcloud.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.searchx.viewHolder.FootViewHolder;

import io.rong.common.RLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 组织架构搜索 */
public class OrganizationSearchModule extends SimpleSearchModule<SearchOrganizationInfo> {
  private static final String TAG = "OrganizationSearchModule";
  /**
   * A cache from organization id to path text, filled by the holder's path lookups. Using it
   * before onInit would throw a NullPointerException.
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
    pathMap.clear();
  }

  @Override
  public void search(final String keyword) {
    // Stored so getSearchWord returns the keyword of the latest search.
    this.searchKeyWord = keyword;
    // The count call and the page call run independently. The count callback sets
    // totalSearchResultCount whenever it finishes, and a count failure is only logged, leaving the
    // previous total in place.
    OrganizationTask.getInstance()
        .searchOrganizationTotalCount(
            keyword,
            false,
            new Callback<Integer>() {
              @Override
              public void onSuccess(Integer totalCount) {
                totalSearchResultCount = totalCount;
                RLog.i(TAG, "totalSearchResultCount = " + totalSearchResultCount);
              }

              @Override
              public void onFail(RceErrorCode errorCode) {
                RLog.i(TAG, "errorCode = " + errorCode);
              }
            });
    // Fetches one page at the current offset. Call changeOffset before searching again for the
    // next page, and resetOffset for a new search.
    OrganizationTask.getInstance()
        .searchOrganization(
            keyword,
            pageSize,
            pageOffset,
            new SimpleResultCallback<List<SearchOrganizationInfo>>() {
              @Override
              public void onSuccessOnUiThread(
                  List<SearchOrganizationInfo> searchOrganizationInfoList) {
                searchManager.onModuleSearchComplete(
                    OrganizationSearchModule.this, keyword, searchOrganizationInfoList);
              }
            });
  }

  @Override
  public String getCategoryName(Context context) {
    return context.getString(R.string.rce_search_organization_category);
  }

  @Override
  public int getItemViewType(SearchOrganizationInfo resultItem, int position) {
    // Position 1 gets the footer layout, and every other position gets the result layout.
    int itemViewType = R.layout.rce_searchx_fragment_organization_result_item;
    if (position == 0) {
      itemViewType = R.layout.rce_searchx_fragment_organization_result_item;
    } else if (position == 1) {
      itemViewType = R.layout.rce_searchx_item_footview;
    }
    return itemViewType;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      View itemView, int viewType, List<SearchOrganizationInfo> results) {
    if (viewType == R.layout.rce_searchx_fragment_organization_result_item) {
      return new OrganizationItemViewHolder(itemView, true);
    } else if (viewType == R.layout.rce_searchx_item_footview) {
      return new FootViewHolder(itemView, results);
    }
    // Returns null for any view type other than the two layouts above.
    return null;
  }

  @Override
  public int getTotalSearchResultCount(List<SearchOrganizationInfo> results) {
    // Reports the count from the separate count query, not the size of the page passed in.
    return totalSearchResultCount;
  }

  @Override
  public String getSearchWord() {
    return searchKeyWord;
  }

  /**
   * A null list gives 0, so no footer row is shown either.
   */
  @Override
  public int getItemCount(List<SearchOrganizationInfo> results) {
    // one extra row for the footer
    return results == null ? 0 : results.size() + 1;
  }

  @Override
  public void changeOffset() {
    // Advances by one page. Example: with pageSize 20, successive offsets are 0, 20, 40.
    pageOffset = pageOffset + pageSize;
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
  public void onBindViewHolder(
      RecyclerView.ViewHolder holder, SearchOrganizationInfo resultItem, boolean isHighlightNode) {
    // The footer is updated from isHighlightNode alone, and its resultItem is not used.
    if (holder instanceof FootViewHolder) {
      ((FootViewHolder) holder).update(isHighlightNode);
    } else {
      ((OrganizationItemViewHolder) holder).update(resultItem);
    }
  }

  /**
   * Pushes a member fragment for the chosen organization into the search container, with "org" as
   * the back-stack tag.
   */
  @Override
  public void onItemClick(
      Context context, BackStackManager backStackManager, SearchOrganizationInfo resultItem) {
    // 搜索的结果展示在 R.id.searchFragmentContainer 这个 container 上
    backStackManager.push(
        R.id.searchFragmentContainer,
        OrganizationMemberFragment.newFragment(resultItem.getId(), true),
        "org");
  }

  @Override
  public String getHint(Context context) {
    return context.getString(R.string.rce_search_category_organization);
  }

  @Override
  public int getPriority() {
    return 800;
  }

  protected class OrganizationItemViewHolder
      extends BaseResultItemViewHolder<SearchOrganizationInfo> {
    /**
     * The id of the item this holder last bound. The path callback uses it to discard replies for
     * an earlier binding.
     */
    private String id;

    protected OrganizationItemViewHolder(View itemView, boolean showDetail) {
      super(itemView, showDetail);
    }

    @Override
    public void update(final SearchOrganizationInfo resultItem) {
      id = resultItem.getId();
      // The fallback portrait is the company icon for both company types, and the team icon
      // otherwise.
      if (resultItem.getOrganizationType() == OrganizationType.NORMAL_COMPANY
          || resultItem.getOrganizationType() == OrganizationType.INDEPENDENT_COMPANY) {
        RceGlideManager.getInstance()
            .loadPortrait(
                resultItem.getPortraitUrl(),
                portrait,
                R.drawable.rce_ic_my_organize); // 公司
      } else {
        RceGlideManager.getInstance()
            .loadPortrait(resultItem.getPortraitUrl(), portrait, R.drawable.rce_ic_tab_team);
      }
      title.setTextAndStyle(
          resultItem.getName(), resultItem.getNameMatchStart(), resultItem.getNameMatchEnd());
      // Appends the formatted member count after the highlighted name, keeping the name's styling.
      title.append(
          String.format(
              itemView.getContext().getResources().getString(R.string.rce_search_result_item),
              resultItem.getCount()));
      // Reads the cached path first, so a path is fetched at most once per id after it succeeds.
      String path = pathMap.get(resultItem.getId());
      // Independent companies never show a path line.
      if (resultItem.getOrganizationType() == OrganizationType.INDEPENDENT_COMPANY) {
        detail.setVisibility(View.GONE);
      } else {
        detail.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(path)) {
          detail.setText(path);
        } else {
          // The text is cleared before fetching, so a recycled row does not show the previous
          // item's path while waiting.
          detail.setText("");
          OrganizationTask.getInstance()
              .getOrganizationChiefPath(
                  resultItem.getId(),
                  OrganizationType.DEPARTMENT,
                  new SimpleResultCallback<List<OrganizationPathInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(
                        List<OrganizationPathInfo> organizationPathInfoList) {
                      String path = OrganizationHelper.getPathString(organizationPathInfoList);
                      // If the holder has been rebound to another item, this reply is dropped and
                      // not cached.
                      if (id != null && !id.equals(resultItem.getId())) {
                        return;
                      }
                      // A non-empty path is cached and shown. An empty one hides the line and is
                      // not cached, so the next bind fetches again.
                      if (!TextUtils.isEmpty(path)) {
                        pathMap.put(resultItem.getId(), path);
                        detail.setText(path);
                      } else {
                        detail.setVisibility(View.GONE);
                      }
                    }
                  });
        }
      }
    }
  }
}
