/*
 * Turns Android layout resource ids and root-view tags into data binding objects for this module's
 * layouts. A static table first maps each resource id to a local code from 1 to 21.
 * `getDataBinder` switches on that code and then matches the view's tag string to choose the
 * binding class, which for some layouts may be a separate landscape class. `getLayoutId` maps a
 * tag string back to its resource id, and `convertBrIdToString` turns a binding variable id into
 * its name. `collectDependencies` returns one mapper instance per dependency module, so lookups
 * can extend beyond the layouts listed here.
 */
package cn.rongcloud.sealmeetingkit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.databinding.ActivityCallMeetingBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityDetailBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityFastMeetingBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityInfoBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityLoginBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityLoginBindingLandImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityMainBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityOrderMeetingBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityRoomManagerBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityRoomManagerBindingLandImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivitySearchBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivitySettingBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivitySettingBindingLandImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivitySplashBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityStartMeetingBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityUserInfoBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityUserInfoBindingLandImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityWebViewBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityWhiteBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ActivityWhiteBindingLandImpl;
import cn.rongcloud.sealmeetingkit.databinding.CustomTitleBarBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.DebugInfoLayoutBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ItemMeetingTitleBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.ItemMemberManagerBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.MeetingListFragmentBindingImpl;
import cn.rongcloud.sealmeetingkit.databinding.MeetingScreenFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run from 1 to 21 with no gaps, and none is 0, because `SparseIntArray.get`
   * returns 0 for an absent key and `getDataBinder` treats anything not above 0 as "not this
   * module's layout". A new layout needs a new unique positive code, an entry in the lookup below
   * and a matching switch case.
   */
  private static final int LAYOUT_ACTIVITYCALLMEETING = 1;

  private static final int LAYOUT_ACTIVITYDETAIL = 2;

  private static final int LAYOUT_ACTIVITYFASTMEETING = 3;

  private static final int LAYOUT_ACTIVITYINFO = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYORDERMEETING = 7;

  private static final int LAYOUT_ACTIVITYROOMMANAGER = 8;

  private static final int LAYOUT_ACTIVITYSEARCH = 9;

  private static final int LAYOUT_ACTIVITYSETTING = 10;

  private static final int LAYOUT_ACTIVITYSPLASH = 11;

  private static final int LAYOUT_ACTIVITYSTARTMEETING = 12;

  private static final int LAYOUT_ACTIVITYUSERINFO = 13;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 14;

  private static final int LAYOUT_ACTIVITYWHITE = 15;

  private static final int LAYOUT_CUSTOMTITLEBAR = 16;

  private static final int LAYOUT_DEBUGINFOLAYOUT = 17;

  private static final int LAYOUT_ITEMMEETINGTITLE = 18;

  private static final int LAYOUT_ITEMMEMBERMANAGER = 19;

  private static final int LAYOUT_MEETINGLISTFRAGMENT = 20;

  private static final int LAYOUT_MEETINGSCREENFRAGMENT = 21;

  /**
   * Maps `R.layout` ids to the local codes above; its initial capacity of 21 equals the number of
   * entries put into it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Filled once when the class is initialised, before any method can read it; a layout id
    // missing from here makes both `getDataBinder` overloads return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_meeting, LAYOUT_ACTIVITYCALLMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fast_meeting, LAYOUT_ACTIVITYFASTMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_info, LAYOUT_ACTIVITYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_meeting, LAYOUT_ACTIVITYORDERMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_manager, LAYOUT_ACTIVITYROOMMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_meeting, LAYOUT_ACTIVITYSTARTMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_white, LAYOUT_ACTIVITYWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_title_bar, LAYOUT_CUSTOMTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_info_layout, LAYOUT_DEBUGINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meeting_title, LAYOUT_ITEMMEETINGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_manager, LAYOUT_ITEMMEMBERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meeting_list_fragment, LAYOUT_MEETINGLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meeting_screen_fragment, LAYOUT_MEETINGSCREENFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table gives 0, which skips the whole block and returns null
    // at the end, leaving the layout to whichever other mapper knows it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout folder and name, for example
      // "layout/activity_main_0", and it is the only thing that chooses between portrait and
      // landscape binding classes. A known layout whose root has no tag fails at once with a
      // `RuntimeException` rather than building a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by exact string equality, so a known layout with an unexpected
      // tag throws `IllegalArgumentException` naming the layout and the tag received. The cases
      // never fall through.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCALLMEETING: {
          if("layout/activity_call_meeting_0".equals(tag)) {
            return new ActivityCallMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAIL: {
          if("layout/activity_detail_0".equals(tag)) {
            return new ActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFASTMEETING: {
          if("layout/activity_fast_meeting_0".equals(tag)) {
            return new ActivityFastMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fast_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFO: {
          // Only the "layout-land" tag is accepted for activity_info, and it builds
          // `ActivityInfoBindingImpl`. A tag of "layout/activity_info_0" reaches the throw below.
          if("layout-land/activity_info_0".equals(tag)) {
            return new ActivityInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          // Layouts with two variants test both tag strings. Because each comparison is exact, the
          // order of the two checks does not change the result: "layout-land/activity_login_0"
          // gives `ActivityLoginBindingLandImpl`, and "layout/activity_login_0" gives
          // `ActivityLoginBindingImpl`.
          if("layout-land/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingLandImpl(component, view);
          }
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERMEETING: {
          if("layout/activity_order_meeting_0".equals(tag)) {
            return new ActivityOrderMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOMMANAGER: {
          // Here the portrait tag is tested first, the reverse of the login case. As in that case,
          // the two tags cannot both match, so each still maps to exactly one class.
          if("layout/activity_room_manager_0".equals(tag)) {
            return new ActivityRoomManagerBindingImpl(component, view);
          }
          if("layout-land/activity_room_manager_0".equals(tag)) {
            return new ActivityRoomManagerBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_room_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          if("layout-land/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTMEETING: {
          if("layout/activity_start_meeting_0".equals(tag)) {
            return new ActivityStartMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if("layout-land/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingLandImpl(component, view);
          }
          if("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWHITE: {
          if("layout/activity_white_0".equals(tag)) {
            return new ActivityWhiteBindingImpl(component, view);
          }
          if("layout-land/activity_white_0".equals(tag)) {
            return new ActivityWhiteBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_white is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTITLEBAR: {
          if("layout/custom_title_bar_0".equals(tag)) {
            return new CustomTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_DEBUGINFOLAYOUT: {
          if("layout/debug_info_layout_0".equals(tag)) {
            return new DebugInfoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEETINGTITLE: {
          if("layout/item_meeting_title_0".equals(tag)) {
            return new ItemMeetingTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_meeting_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMBERMANAGER: {
          if("layout/item_member_manager_0".equals(tag)) {
            return new ItemMemberManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_member_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_MEETINGLISTFRAGMENT: {
          if("layout/meeting_list_fragment_0".equals(tag)) {
            return new MeetingListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for meeting_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEETINGSCREENFRAGMENT: {
          if("layout/meeting_screen_fragment_0".equals(tag)) {
            return new MeetingScreenFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for meeting_screen_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when `layoutId` is not in `INTERNAL_LAYOUT_ID_LOOKUP`. Every known layout
    // either returns a binding or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before `views[0]` is read, so neither case can raise an
    // index or null-pointer error here.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, an unknown layout id gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and a missing tag still throws. None of the listed
      // layouts has a case in this overload, so a tagged view array for any of them ends with
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 instead of reaching `HashMap.get`, so callers get the same "unknown"
    // value as for an unlisted tag.
    if (tag == null) {
      return 0;
    }
    // Both variant tags of a layout lead to the same resource id. For example,
    // "layout-land/activity_white_0" and "layout/activity_white_0" both give
    // `R.layout.activity_white`.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded: an absent tag yields a null `Integer`, which becomes 0 here rather than
    // throwing `NullPointerException`.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 19 give a name, and any other id gives null from `SparseArray.get`, which is
    // returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list with new mapper instances on every call, sized for the 20 mappers added
    // below. A module that uses data binding and is left off this list would have its layouts
    // unresolved by this set of mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(20);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.rongcloud.combine_bitmap.DataBinderMapperImpl());
    result.add(new cn.rongcloud.common.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rce.lib.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rtclib.DataBinderMapperImpl());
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
    result.add(new io.rong.imkit.DataBinderMapperImpl());
    result.add(new io.rong.imkit_source.DataBinderMapperImpl());
    result.add(new io.rong.libcore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable names indexed by id, held in a nested class so the table is built only when
   * `convertBrIdToString` first reads `sKeys`. Index 0 is "_all", and the remaining 19 ids follow
   * the names in alphabetical order.
   */
  private static class InnerBrLookup {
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
    /**
     * Holds 26 tag strings for the 21 layouts: activity_login, activity_room_manager,
     * activity_setting, activity_user_info and activity_white each have both a "layout" and a
     * "layout-land" tag. activity_info has only its landscape tag. Each tag here should match the
     * strings tested in `getDataBinder`, otherwise a tag could resolve to a layout id whose switch
     * case then rejects it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_call_meeting_0", R.layout.activity_call_meeting);
      sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
      sKeys.put("layout/activity_fast_meeting_0", R.layout.activity_fast_meeting);
      sKeys.put("layout-land/activity_info_0", R.layout.activity_info);
      sKeys.put("layout-land/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_order_meeting_0", R.layout.activity_order_meeting);
      sKeys.put("layout/activity_room_manager_0", R.layout.activity_room_manager);
      sKeys.put("layout-land/activity_room_manager_0", R.layout.activity_room_manager);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout-land/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_start_meeting_0", R.layout.activity_start_meeting);
      sKeys.put("layout-land/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/activity_white_0", R.layout.activity_white);
      sKeys.put("layout-land/activity_white_0", R.layout.activity_white);
      sKeys.put("layout/custom_title_bar_0", R.layout.custom_title_bar);
      sKeys.put("layout/debug_info_layout_0", R.layout.debug_info_layout);
      sKeys.put("layout/item_meeting_title_0", R.layout.item_meeting_title);
      sKeys.put("layout/item_member_manager_0", R.layout.item_member_manager);
      sKeys.put("layout/meeting_list_fragment_0", R.layout.meeting_list_fragment);
      sKeys.put("layout/meeting_screen_fragment_0", R.layout.meeting_screen_fragment);
    }
  }
}
