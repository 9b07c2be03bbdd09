/*
 * Provides the app category of a search: a keyword is sent to PublicServiceTask, and its list of
 * SearchAppInfo comes back on the UI thread, where it is passed to the inherited searchManager
 * together with the keyword. Each hit is drawn by the inner AppItemViewHolder, which highlights
 * the matched part of the name and loads the portrait. A click opens either a public-service
 * conversation or a web page, depending on whether the hit carries a home page URL. resetOffset
 * sets the inherited pageOffset back to zero.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.SearchAppInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.viewHolder.BaseResultItemViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class AppSearchModule extends SimpleSearchModule<SearchAppInfo> {
  @Override
  public void search(final String keyword) {
    // An empty or null keyword returns without a request, so no completion is reported to
    // searchManager for it.
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    PublicServiceTask.getInstance().searchApp(keyword, new SimpleResultCallback<List<SearchAppInfo>>() {
      @Override
      public void onSuccessOnUiThread(List<SearchAppInfo> result) {
        // The final keyword is captured so that the completion is reported with the query that
        // started this request.
        searchManager.onModuleSearchComplete(AppSearchModule.this, keyword, result);
      }
    });
  }

  @Override
  public String getCategoryName(Context context) {
    return context.getString(R.string.rce_search_app_category);
  }

  @Override
  public int getItemViewType(SearchAppInfo result, int type) {
    return R.layout.rce_searchx_fragment_app_result_item;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType, List<SearchAppInfo> results) {
    return new AppItemViewHolder(view, false);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchAppInfo resultItem, boolean extendedHit) {
    AppItemViewHolder vh = (AppItemViewHolder) holder;
    vh.update(resultItem);
  }

  @Override
  public void onItemClick(Context context, BackStackManager backStackManager, SearchAppInfo resultItem) {
    // With no home page URL, the hit opens a public-service chat by its target id with an empty
    // title; otherwise the URL is passed as an extra to the activity that matches this action
    // string.
    if (TextUtils.isEmpty(resultItem.getHomePageUrl())) {
      Conversation.ConversationType conversationType = Conversation.ConversationType.APP_PUBLIC_SERVICE;
      String targetId = resultItem.getTargetId();
      RongIM.getInstance().startConversation(context, conversationType, targetId, "");
    } else {
      Intent intent = new Intent();
      intent.setAction("cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity");
      intent.putExtra(Const.URL, resultItem.getHomePageUrl());
      context.startActivity(intent);
    }
  }

  @Override
  public String getHint(Context context) {
    return context.getString(R.string.rce_search_category_app);
  }

  @Override
  public int getTotalSearchResultCount(List<SearchAppInfo> results) {
    return results.size();
  }

  @Override
  public String getSearchWord() {
    return searchKeyWord;
  }

  @Override
  public int getItemCount(List<SearchAppInfo> results) {
    // A null list counts as zero items here.
    return results == null ? 0 : results.size();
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
  public void changeOffset() {

  }

  @Override
  public int getPriority() {
    return 601;
  }

  private class AppItemViewHolder extends BaseResultItemViewHolder<SearchAppInfo> {
    AppItemViewHolder(View itemView, boolean showDetail) {
      super(itemView, showDetail);
    }

    @Override
    public void update(final SearchAppInfo resultItem) {
      // A match start of -1 means the name has no range to highlight, so it is shown plain;
      // otherwise the start-to-end range gets the default highlight color.
      if (resultItem.getNameMatchStart() == -1) {
        title.setText(resultItem.getName());
      } else {
        title.setTextAndStyle(resultItem.getName(), resultItem.getNameMatchStart(),
            resultItem.getNameMatchEnd());
      }
      RceGlideManager.getInstance().loadPortrait(resultItem.getPortraitUrl(), portrait,
          R.drawable.rce_default_portrait);
    }
  }
}
