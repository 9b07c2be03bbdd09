/*
 * Acts as the application module's entry in the androidx data binding mapper chain: it resolves no
 * layout of its own and, through collectDependencies, lists the mappers of the libraries it
 * depends on. Its layout lookup tables are empty, so both getDataBinder overloads return null and
 * getLayoutId returns 0 for every tag, leaving the merged mapper to ask the dependencies. Only
 * convertBrIdToString answers from local data, a twenty-entry table of property names.
 */
package com.gk.app.ygjy;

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
   * Empty table: SparseIntArray.get yields 0 for a missing key, so every layoutId reads as 0 here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      // Only a positive id counts as known; with the empty table this branch is never entered, so
      // no tag check happens and the method falls through to null.
      if(localizedLayoutId > 0) {
          final Object tag = view.getTag();
          if(tag == null) {
              throw new RuntimeException("view must have a tag");
          }
      }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below: a null or empty array returns null instead of throwing.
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
    // A null tag maps to 0, the value meaning no layout, before the map is consulted.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, so the null check avoids an unboxing failure and again yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 19, so callers get null rather than an
    // exception for an unknown id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 32 matches the 32 mappers added below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(32);
    // The merged mapper consults each dependency's own mapper for the layouts and property ids
    // this module lacks, in the order they are added here.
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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    /**
     * Keys run from 0 to 19 with names in ASCII order, so the capacity of 20 holds them without
     * resizing.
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
