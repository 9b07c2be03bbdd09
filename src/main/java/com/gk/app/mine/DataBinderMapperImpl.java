/*
 * Data-binding mapper for a module with no layouts of its own. Both layout tables are empty, so
 * getDataBinder returns null and getLayoutId returns 0 for any input. What it does supply is the
 * list of 34 mappers from collectDependencies and the name table read by convertBrIdToString. Both
 * tables sit in static nested holder classes, which the JVM initialises only on first use.
 */
package com.gk.app.mine;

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
   * Nothing is ever put here, so get returns its default 0 for any layout id, and the callers
   * below treat 0 as an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout needs the root view to carry a tag, or a RuntimeException is thrown. After
    // that, each case falls to default and yields null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        default:
        {
          return null;
        }
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, and only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        default:
        {
          return null;
        }
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, and any other tag also gives 0 because InnerLayoutIdLookup is empty.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Uses this mapper's own numbering, so 3 gives "detailViewModel", and ids outside 0 to 19 give
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 34 matches the 34 mappers added. Each call builds a new list with new mapper
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(34);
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
    result.add(new com.gk.lib.bdocr.DataBinderMapperImpl());
    result.add(new com.gk.lib.country.DataBinderMapperImpl());
    result.add(new com.gk.lib.faceliving.DataBinderMapperImpl());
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

  private static class InnerLayoutIdLookup {
    /**
     * Empty map, so no tag resolves to a layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    /**
     * Twenty names at ids 0 to 19, in character-code order after _all, which is 0 here just as in
     * BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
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
