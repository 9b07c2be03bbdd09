/*
 * Resolves layout ids to data binding classes for this module and lists the mappers of the
 * libraries it depends on. The module's own layout table is empty, so both getDataBinder overloads
 * return null for any layout and getLayoutId returns 0 for any tag. Binding lookups are therefore
 * left to the mappers that collectDependencies returns. convertBrIdToString turns ids from 0 to 19
 * into variable names using a separate 20-entry table.
 */
package com.gk.app.yqq;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * No entries are ever added, so get returns SparseIntArray's default of 0 for every layoutId,
   * and both getDataBinder methods reach return null.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A matched layout must carry a tag on its root view. A null tag throws a RuntimeException
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Null tells the caller that this mapper has no binding for layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which prevents an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, even when several root views are passed.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null check turns a missing key into 0, because unboxing a null Integer would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that has no entry, such as 20 or -1. Ids from 0 to 19
    // give the names put into InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An initial capacity of 32 matches the 32 mappers added below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(32);
    // Each call builds fresh mapper instances in this fixed order and returns a new list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.rongcloud.common.DataBinderMapperImpl());
    result.add(new cn.rongcloud.contact.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rce.kit.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rce.lib.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rtclib.DataBinderMapperImpl());
    result.add(new cn.rongcloud.sealmeetingkit.DataBinderMapperImpl());
    result.add(new cn.rongcloud.sealmeetinglib.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.gk.lib.ad.DataBinderMapperImpl());
    result.add(new com.gk.lib.alilive.DataBinderMapperImpl());
    result.add(new com.gk.lib.country.DataBinderMapperImpl());
    result.add(new com.gk.lib.pay.DataBinderMapperImpl());
    result.add(new com.pridalio.vediolib.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.apm.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.config.gkfwtc.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.config.platform.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.data.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.net.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.sdk.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.web.DataBinderMapperImpl());
    result.add(new io.rong.callkit.DataBinderMapperImpl());
    result.add(new io.rong.calllib.DataBinderMapperImpl());
    result.add(new io.rong.contactcard.DataBinderMapperImpl());
    result.add(new io.rong.imkit.DataBinderMapperImpl());
    result.add(new io.rong.imkit_source.DataBinderMapperImpl());
    result.add(new io.rong.libcore.DataBinderMapperImpl());
    result.add(new io.rong.locationKit.DataBinderMapperImpl());
    result.add(new io.rong.notification.DataBinderMapperImpl());
    result.add(new io.rong.sight.DataBinderMapperImpl());
    result.add(new io.rongcloud.moment.DataBinderMapperImpl());
    result.add(new io.rongcloud.momentlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its map is only created the first time getLayoutId reads sKeys. The
   * map holds no entries.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    /**
     * It is initialised once, on the first read from convertBrIdToString. A capacity of 20 matches
     * the 20 puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Ids 0 to 19 follow the alphabetical order of the names, with _all at 0. This numbering is
      // separate from BR in this package, where for example white is 102 rather than 18.
      sKeys.put(0, "_all");
      sKeys.put(1, "callViewModel");
      sKeys.put(2, "clickEvent");
      sKeys.put(3, "detailViewModel");
      sKeys.put(4, "eventOrder");
      sKeys.put(5, "fastMeetingValue");
      sKeys.put(6, "fastMeetingViewModel");
      sKeys.put(7, "infoViewModel");
      sKeys.put(8, "loginViewModel");
      sKeys.put(9, "mainViewModel");
      sKeys.put(10, "meetingValue");
      sKeys.put(11, "memberManagerViewModel");
      sKeys.put(12, "orderMeetingViewModel");
      sKeys.put(13, "settingJumpEvent");
      sKeys.put(14, "settingViewModel");
      sKeys.put(15, "splashViewModel");
      sKeys.put(16, "startMeetingViewModel");
      sKeys.put(17, "viewModel");
      sKeys.put(18, "white");
      sKeys.put(19, "whiteEvent");
    }
  }
}
