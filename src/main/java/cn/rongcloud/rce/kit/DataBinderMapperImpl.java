/*
 * Resolves data-binding lookups for this module, which has no binding layouts of its own. Both
 * getDataBinder overloads consult an empty layout table and so return null, and getLayoutId
 * returns 0 for every tag. convertBrIdToString answers from a fixed table of 20 names.
 * collectDependencies hands the binding framework 27 mappers from other packages, which are left
 * to resolve their own layouts.
 */
package cn.rongcloud.rce.kit;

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
   * Nothing is ever put into this table, so get returns SparseIntArray's default of 0 for any
   * layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // With the empty table this branch is never entered. The tag check only matters if entries are
    // added.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for every layout id, so this mapper never produces a binding itself.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards against a null or empty array before views[0] is read below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is empty, so any non-null tag also ends with 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Covers ids 0 to 19 only. Any other id gets SparseArray's null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 27 equals the number of mappers added below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(27);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.rongcloud.combine_bitmap.DataBinderMapperImpl());
    result.add(new cn.rongcloud.common.DataBinderMapperImpl());
    result.add(new cn.rongcloud.contact.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rce.lib.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rtclib.DataBinderMapperImpl());
    result.add(new cn.rongcloud.sealmeetingkit.DataBinderMapperImpl());
    result.add(new cn.rongcloud.sealmeetinglib.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.gk.lib.ad.DataBinderMapperImpl());
    result.add(new com.gk.lib.alilive.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.apm.DataBinderMapperImpl());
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
    result.add(new io.rong.sight.DataBinderMapperImpl());
    result.add(new io.rongcloud.moment.DataBinderMapperImpl());
    result.add(new io.rongcloud.momentlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so the table is filled by its static initializer on the first access to
   * sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * 20 entries, matching the puts below, which use keys 0 to 19 with no gaps.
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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
