/*
 * Callback for when a search module is chosen, passing the clicked view along with the module.
 */
package cn.rongcloud.searchx.common;

import android.view.View;

import cn.rongcloud.searchx.SearchableModule;

public interface OnSearchModuleSelectListener {
  void onSearchModuleSelected(View v, SearchableModule searchableModule);
}
