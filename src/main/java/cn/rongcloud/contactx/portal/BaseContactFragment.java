/*
 * Builds a contact list screen whose content depends on the signed-in user's type, with the
 * concrete adapter supplied by a subclass. Visitors get a friend list plus an optional
 * file-transfer robot entry. The friend list is sorted by first letter, and a second load through
 * loadData follows. Other users get their main company, its organization members, their star
 * contacts and a count of other root companies, all fed to adapter.setData. Every reload goes
 * through the same visitor check, whether it comes from the activity start, EventBus events or the
 * star-contact observer. Registration in onCreate is undone in onDestroy.
 */
package cn.rongcloud.contactx.portal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.CharacterParser;
import cn.rongcloud.widget.SideBar;
import cn.rongcloud.widget.WaterMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseContactFragment extends Fragment
    implements UserTask.StarContactChangedObserver, Comparator<StaffInfo> {
  private static final String TAG = BaseContactFragment.class.getSimpleName();
  private CharacterParser characterParser;
  protected TextView sideBarIndex;
  protected SideBar sideBar;
  protected RecyclerView recyclerView;
  /**
   * Two-count latch shared by the two async loads in loadFriends; it is replaced on each
   * loadFriends call.
   */
  private CountDownLatch mCountDown;
  /**
   * Collects friends and the robot entry for one loadFriends pass; it is sorted in place and then
   * handed to the adapter.
   */
  private List<StaffInfo> mFriendList;
  //是否存在文件传输助手
  private boolean existFileTransferRobot = true;
  //文件传输助手机器人ID
  protected String fileTransferRobotId;

  protected BaseContactAdapter adapter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration here is paired with unregistering in onDestroy, so events and star changes
    // reach the fragment for its whole lifetime.
    EventBus.getDefault().register(this);
    UserTask.getInstance().addStarContactChangedObserver(this);
    // The adapter is created before onCreateView, which attaches it to the RecyclerView.
    adapter = onResolveAdapter();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.rce_contactx_new_contact_fragment, container, false);

    sideBar = view.findViewById(R.id.sidrbar);
    sideBarIndex = view.findViewById(R.id.tv_sidebar_index);
    // Links the side bar to the text view it uses to show the touched index letter.
    sideBar.setTextView(sideBarIndex);

    recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    setWaterMark(view);
    // The parser must be set before initFriendList runs, because that method uses it to compute
    // each entry's first letter.
    this.characterParser = CharacterParser.getInstance();
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (UserType.VISITOR.equals(CacheTask.getInstance().getMyStaffInfo().getUserType())) {
      loadFriends();
    } else {
      loadData();
    }
    // Runs right after the loads are started, so the async callbacks may not have delivered any
    // data yet.
    onloadDataFinish();
  }

  protected abstract BaseContactAdapter onResolveAdapter();

  protected abstract void onloadDataFinish();

  /**
   * Visitors load only star contacts into the adapter's other-data section. Other users need a
   * company id, which comes either from the cached staff info or, when empty, from a server lookup
   * of the current user. If that lookup returns null, nothing is loaded.
   */
  private void loadData() {
    StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
    if (UserType.VISITOR.equals(myStaffInfo.getUserType())) {
      UserTask.getInstance().getStarContactList(new SimpleResultCallback<List<StaffInfo>>() {
        @Override
        public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
          adapter.reset();
          adapter.setOtherData(staffInfos);
        }
      });
    } else {
      String myCompanyId = CacheTask.getInstance().getMyStaffInfo().getCompanyId();
      if (TextUtils.isEmpty(myCompanyId)) {
        UserTask.getInstance().getStaffInfoFromServer(CacheTask.getInstance().getUserId(), new SimpleResultCallback<StaffInfo>() {
          @Override
          public void onSuccessOnUiThread(StaffInfo staffInfo) {
            if (staffInfo != null) {
              loadContactList(staffInfo.getCompanyId());
            }
          }
        });
      } else {
        loadContactList(myCompanyId);
      }
    }
  }

  private void loadContactList(String companyId) {
    // A one-element array lets the nested callbacks store the company they receive. Both setData
    // calls read it from here.
    final CompanyInfo[] mainCompanyInfo = new CompanyInfo[1];
    List<StaffInfo> starStaffInfos = new ArrayList<>();
    List<OrganizationMemberInfo> organizationMemberInfos = new ArrayList<>();
    //是否存在其他公司
    CompanyTask.getInstance().getAllRootCompaniesFromDb(new SimpleResultCallback<List<CompanyInfo>>() {
      @Override
      public void onSuccessOnUiThread(List<CompanyInfo> companyInfoList) {
        //去掉自己所在的主公司
        if (companyInfoList != null) {
          // Removing through the iterator avoids a ConcurrentModificationException while looping.
          // Example: three root companies including the user's own leave otherCompanyCount at 2.
          for (Iterator<CompanyInfo> iterator = companyInfoList.iterator(); iterator.hasNext(); ) {
            CompanyInfo companyInfo = iterator.next();
            if (companyInfo.getId().equals(CacheTask.getInstance().getMyStaffInfo().getCompanyId())) {
              iterator.remove();
            }
          }
        }

        int otherCompanyCount = companyInfoList == null ? 0 : companyInfoList.size();

        CompanyTask.getInstance().getCompanyInfo(companyId, new SimpleResultCallback<CompanyInfo>() {
          @Override
          public void onSuccessOnUiThread(CompanyInfo companyInfo) {
            mainCompanyInfo[0] = companyInfo;
            OrganizationTask.getInstance().getOrganizationInfoUnderCompany(CacheTask.getInstance().getUserId(), companyInfo, new SimpleResultCallback<List<OrganizationMemberInfo>>() {
              @Override
              public void onSuccessOnUiThread(List<OrganizationMemberInfo> organizationMemberInfos1) {
                organizationMemberInfos.addAll(organizationMemberInfos1);
                // isAdded skips the update when the fragment has been detached before the callback
                // ran.
                if (isAdded()) {
                  adapter.setData(mainCompanyInfo[0], organizationMemberInfos, starStaffInfos, otherCompanyCount);
                }
              }
            });
          }
        });
        //获取通讯录中的别名列表
        UserTask.getInstance().getStaffAliasListFromServer(null, new Callback<List<StaffAliasInfo>>() {
          @Override
          public void onSuccess(List<StaffAliasInfo> staffAliasInfoList) {
            UserTask.getInstance().getStarContactList(new SimpleResultCallback<List<StaffInfo>>() {
              @Override
              public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                starStaffInfos.addAll(staffInfos);
                if (isAdded()) {
                  adapter.setData(mainCompanyInfo[0], organizationMemberInfos, starStaffInfos, otherCompanyCount);
                }
              }
            });
          }

          @Override
          public void onFail(RceErrorCode errorCode) {
            RceLog.e(TAG, "get staff alias failed errorCode : " + errorCode.getValue());
          }
        });
      }
    });
  }

  private void loadFriends() {
    //加载访客好友列表
    mFriendList = new ArrayList<>();
    // Count 2 covers the friend-list request and the robot request. Each finishes by calling
    // initFriendList once, whether it succeeds or fails, and the else branch below counts for the
    // robot when it is disabled.
    mCountDown = new CountDownLatch(2);
    FriendTask.getInstance().getFriendList(new SimpleResultCallback<List<StaffInfo>>() {
      @Override
      public void onSuccessOnUiThread(List<StaffInfo> friendInfoList) {
        // An empty result leaves mFriendList as it is, which is empty because the list is
        // recreated at the start of each pass.
        if (friendInfoList.size() > 0) {
          mFriendList.clear();
          mFriendList.addAll(friendInfoList);
        }
        initFriendList();
      }

      @Override
      public void onFailOnUiThread(RceErrorCode errorCode) {
        super.onFailOnUiThread(errorCode);
        initFriendList();
      }
    });
    fileTransferRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
    if (existFileTransferRobot) {
      //获取到文件传输助手，将它固定在第一个位置
      UserTask.getInstance().getRobotUserInfo(fileTransferRobotId, new SimpleResultCallback<UserBasicInfo>() {
        @Override
        public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
          // When the fragment is detached this returns before counting down, so the latch never
          // reaches zero for this pass.
          if(!isAdded()) {
            return;
          }
          StaffInfo item = new StaffInfo();
          // The display name comes from a string resource, not from the robot's user info.
          item.setName(getResources().getString(R.string.rce_file_transfer));
          item.setId(userBasicInfo.getId());
          item.setUserType(userBasicInfo.getUserType());
          item.setPortraitUrl(userBasicInfo.getPortraitUrl());
          List<StaffInfo> robotList = new ArrayList<>();
          robotList.add(item);
          for (StaffInfo info : robotList) {
            // The robot is inserted at index 0 before sorting. The sort then places it by its
            // first letter, and because Collections.sort is stable it stays ahead of entries that
            // share that letter.
            mFriendList.add(0, info);
          }
          initFriendList();
        }

        @Override
        public void onFailOnUiThread(RceErrorCode errorCode) {
          super.onFailOnUiThread(errorCode);
          initFriendList();
        }
      });
    } else {
      initFriendList();
    }
  }

  /**
   * Only the call that brings the latch to zero goes on. With an empty mFriendList nothing further
   * happens, so neither the adapter nor loadData is touched.
   */
  private void initFriendList() {
    mCountDown.countDown();
    if (mCountDown.getCount() > 0) {
      return;
    }
    if (mFriendList.size() > 0) {
      for (StaffInfo friendInfo : mFriendList) {
        StaffInfo info = friendInfo;
        // An alias takes precedence over the name when picking the sort key.
        String sortString = TextUtils.isEmpty(info.getAlias()) ? info.getName() : info.getAlias();
        String pinyin = characterParser.getSelling(sortString);
        String sortLetters = pinyin.substring(0, 1).toUpperCase();
        // Example: if getSelling returns "zhang", the letter is "Z". If it returns "1abc", the
        // letter is "#", which sorts before A-Z because its character code is lower.
        if (sortLetters.matches("[A-Z]")) {
          info.setFirstChar(sortLetters.toUpperCase());
        } else {
          info.setFirstChar("#");
        }
      }
      Collections.sort(mFriendList, this);
      adapter.setStaffList(mFriendList);
      // loadData runs only after the friend list has been set, and for a visitor it resets the
      // adapter and adds star contacts.
      loadData();
    }
  }

  /**
   * 设置是否存在文件传输助手
   */
  public void setExistFileTransferRobot(boolean existFileTransferRobot) {
    // Read at each loadFriends call, so it must be set before the load runs to take effect.
    this.existFileTransferRobot = existFileTransferRobot;
  }

  protected void setWaterMark(View view) {
    if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
      StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
      // The staff info is only null-checked; the watermark itself is built from the activity
      // alone.
      if (myStaffInfo != null) {
        WaterMark waterMark = new WaterMark.Builder(getActivity()).build();
        view.setBackground(waterMark.getBitmapDrawable());
      }
    }
  }


  /**
   * This handler, the three below it and onStarContactChanged all reload the same way
   * onActivityCreated does: visitors through loadFriends, others through loadData.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.StaffCompanyUpdateEvent event) {
    if (UserType.VISITOR.equals(CacheTask.getInstance().getMyStaffInfo().getUserType())) {
      loadFriends();
    } else {
      loadData();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.AliasChangedEvent event) {
    if (UserType.VISITOR.equals(CacheTask.getInstance().getMyStaffInfo().getUserType())) {
      loadFriends();
    } else {
      loadData();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
    if (UserType.VISITOR.equals(CacheTask.getInstance().getMyStaffInfo().getUserType())) {
      loadFriends();
    } else {
      loadData();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.OnContactNeedUpdateEvent event) {
    if (UserType.VISITOR.equals(CacheTask.getInstance().getMyStaffInfo().getUserType())) {
      loadFriends();
    } else {
      loadData();
    }
  }

  @Override
  public void onStarContactChanged() {
    if (UserType.VISITOR.equals(CacheTask.getInstance().getMyStaffInfo().getUserType())) {
      loadFriends();
    } else {
      loadData();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.FriendRequestEvent event) {
    // Only redraws the existing rows and fetches no data.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    UserTask.getInstance().removeStarContactChangedObserver(this);
  }

  @Override
  public int compare(StaffInfo lhs, StaffInfo rhs) {
    // Orders by the first letter set in initFriendList only, so entries must have it set before
    // sorting. Ties keep their prior order under the stable sort.
    return lhs.getFirstChar().compareTo(rhs.getFirstChar());
  }

}
