/*
 * Shows which receivers of a pin have and have not confirmed it, as two tabs in a ViewPager with a
 * cursor image that slides under the selected tab title. The unconfirmed tab is page 0 and the
 * confirmed tab is page 1. onCreate reads the pin uid from the intent, and initViews builds both
 * pages from one tab layout, sets up the titles and cursor, then asks the server for the pin's
 * receivers. On success each receiver gets its staff record from the local database and is put in
 * one of two lists by its confirmed flag, and each list feeds its own ListConfirmAdapter.
 * Receivers with no local staff record show their uid until a server lookup fills them in while
 * the row is drawn.
 */
package cn.rongcloud.rce.kit.ui.pin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.PinReceiverInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PinConfirmDetailActivity extends BaseActivity {
    private static final String TAG = "PinConfirmDetailActivity";

    private ViewPager pager = null;//页卡内容
    private ImageView titleCursor;// 顶部标题过渡图片
    /**
     * offset is the left margin in pixels that centers the cursor under the first tab;
     * currentCursorIndex is the last selected page, starts at 0 and tells onPageSelected which way
     * to slide.
     */
    private int offset, currentCursorIndex;// 动画图片偏移量, 当前页卡编号
    private TextView tv_title_confirm, tv_title_unConfirm;
    private TextView promptUnConfirmText, promptConfirmText; // 提示文字
    private ListView confirmListView, unConfirmListView;//listView列表
    private View confirmView, unConfirmView;
    private Context context;
    private int screenWidth; //屏幕宽度
    private String pinUid;
    /**
     * Pages in tab order; its size is the tab count used for the cursor math and the pager count,
     * so it must be filled before initCursorPosition runs.
     */
    private List<View> viewContainer = new ArrayList<>(); // Tab页面列表
    private List<String> titleContainer = new ArrayList<>(); // Tab标题列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_pin_confirm_detail);
        // The intent must carry extras with the pin uid under "uid"; getExtras returns null for an
        // intent without extras, and the chained call would then throw.
        pinUid = getIntent().getExtras().getString("uid");
        context = this;
        initViews();
    }


    private void initViews() {
        pager = findViewById(R.id.view_pager_pin_confirm);
        // Both pages inflate the same layout, so each has its own list and no-data text under the
        // same ids; the add order makes the unconfirmed page index 0.
        unConfirmView = LayoutInflater.from(this).inflate(R.layout.rce_activity_pin_confirm_tab, null);
        confirmView = LayoutInflater.from(this).inflate(R.layout.rce_activity_pin_confirm_tab, null);
        viewContainer.add(unConfirmView);
        viewContainer.add(confirmView);
        tv_title_confirm = findViewById(R.id.tv_title_confirmed);
        tv_title_unConfirm = (TextView) findViewById(R.id.tv_title_unconfirmed);
        // The starting colors mark the unconfirmed title as selected, matching page 0, which is
        // shown first.
        tv_title_unConfirm.setTextColor(getResources().getColor(R.color.color_button_blue));
        tv_title_confirm.setTextColor(getResources().getColor(R.color.color_normal_text));

        String unConfirmTitle = getResources().getString(R.string.rce_pin_unconfirm);
        tv_title_unConfirm.setText(unConfirmTitle);
        tv_title_unConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without smooth scrolling; a change of page still reaches onPageSelected,
                // which moves the cursor and recolors the titles.
                pager.setCurrentItem(0, false);
            }
        });

        String confirmTitle = getResources().getString(R.string.rce_pin_confirmed);
        tv_title_confirm.setText(confirmTitle);

        tv_title_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1, false);
            }
        });

        promptConfirmText = confirmView.findViewById(R.id.pin_tv_no_data);
        promptUnConfirmText = unConfirmView.findViewById(R.id.pin_tv_no_data);
        // Each tab's empty prompt names the opposite state, since an empty tab means every
        // receiver is in the other one.
        promptConfirmText.setText(context.getResources().getString(R.string.rce_pin_all_unconfirmed));
        promptUnConfirmText.setText(context.getResources().getString(R.string.rce_pin_all_confirmed));
        // Runs after both pages are in viewContainer, because offset divides the screen width by
        // its size.
        initCursorPosition();
        confirmListView = confirmView.findViewById(R.id.list_confirm);
        unConfirmListView = (ListView) unConfirmView.findViewById(R.id.list_confirm);
        // Results arrive on the UI thread, so the adapters and list views can be touched directly
        // in the callback.
        PinTask.getInstance().getPinReceiverListFromServer(pinUid, new SimpleResultCallback<PinReceiverInfo[]>() {
            @Override
            public void onSuccessOnUiThread(PinReceiverInfo[] pinReceiverInfos) {
                // A null or empty response sets no adapter, so both lists stay empty.
                if (pinReceiverInfos != null && pinReceiverInfos.length > 0) {
                    List<StaffInfo> conStaffList = new ArrayList<>();
                    List<StaffInfo> unConStaffList = new ArrayList<>();
                    List<PinReceiverInfo> conReceiverList = new ArrayList<>();
                    List<PinReceiverInfo> unConReceiverList = new ArrayList<>();
                    // The adapters wrap the still-empty lists and keep those same list objects, so
                    // the entries added below appear once notifyDataSetChanged runs.
                    ListConfirmAdapter unConfirmAdapter = new ListConfirmAdapter(context, unConStaffList, unConReceiverList, false);
                    unConfirmListView.setAdapter(unConfirmAdapter);
                    ListConfirmAdapter confirmAdapter = new ListConfirmAdapter(context, conStaffList, conReceiverList, true);
                    confirmListView.setAdapter(confirmAdapter);
                    for (PinReceiverInfo pinReceiverInfo : pinReceiverInfos) {
                        // Staff records are attached before splitting so getView can read them; a
                        // null record makes getView fall back to a server lookup.
                        StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(pinReceiverInfo.getReceiverUid());
                        pinReceiverInfo.setStaffInfo(staffInfo);
                    }
                    for (PinReceiverInfo pinReceiverInfo : pinReceiverInfos) {
                        // Entries keep the server's order; only the confirmed list is sorted
                        // afterwards.
                        if (!pinReceiverInfo.getConfirmed()) {
                            unConReceiverList.add(pinReceiverInfo);
                        } else {
                            conReceiverList.add(pinReceiverInfo);
                        }
                    }
                    // Sorts by confirm time, newest first: times 100 and 200 give 200 then 100.
                    // Equal times return 0, so those entries keep their order because
                    // Collections.sort is stable.
                    Collections.sort(conReceiverList, new Comparator<PinReceiverInfo>() {
                        @Override
                        public int compare(PinReceiverInfo o1, PinReceiverInfo o2) {
                            if (o1.getConfirmTime() < o2.getConfirmTime()) {
                                return 1;
                            } else if (o1.getConfirmTime() > o2.getConfirmTime()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    unConfirmAdapter.notifyDataSetChanged();
                    confirmAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                // Failure goes only to the base callback; both lists stay without adapters.
                super.onFailOnUiThread(errorCode);
            }
        });
        // Created after initCursorPosition, so the PageChangeListener's step field sees the final
        // screenWidth when it is built here.
        pager.setAdapter(mPagerAdapter);
        pager.addOnPageChangeListener(new PageChangeListener());
        pager.setCurrentItem(0, false);
    }

    /**
     * 获得标题动画图片宽度和偏移量
     */
    private void initCursorPosition() {
        titleCursor = findViewById(R.id.img_pin_title_cursor);
        // The bitmap is decoded only to read the cursor drawable's pixel width.
        Bitmap cursorImage = BitmapFactory.decodeResource(getResources(), R.drawable.rce_ic_read_message_member_cursor);
        int cursorWidth = cursorImage.getWidth(); // 获得动画图片宽度

        // 获取分辨率宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Example: a 1080 px screen with two tabs and a 60 px cursor gives (540 - 60) / 2 = 240,
        // which centers the cursor in the left half.
        offset = (screenWidth / viewContainer.size() - cursorWidth) / 2; // 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        titleCursor.setImageMatrix(matrix); // 设置动画初始位置
    }


    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        // Replaces the action bar with a custom layout: the option button is hidden and the back
        // button finishes the activity.
        View rootView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        TextView titleView = rootView.findViewById(R.id.tv_custom_nav_title);
        ImageView rightBtn = rootView.findViewById(R.id.imgbtn_custom_nav_option);
        ImageButton backBtn = rootView.findViewById(R.id.imgbtn_custom_nav_back);
        rightBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(R.string.rce_pin_view_confirm_detail);
    }

    /**
     * 页卡切换监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * One tab width, computed once when the listener is constructed; with a 1080 px screen and
         * two tabs it is 540.
         */
        int step = screenWidth / viewContainer.size();  // 移动步长 itemWidth / tabSize

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            Animation animation = null;

            // Titles are recolored and the cursor animated only when the page actually changes
            // from the other tab; selecting the current page again changes nothing.
            switch (pageIndex) {
                case 0: // 转向未确认页
                    if (currentCursorIndex == 1) {
                        // Slides from one tab width back to 0, the first tab's position.
                        animation = new TranslateAnimation(step, 0, 0, 0);
                        tv_title_unConfirm.setTextColor(getResources().getColor(R.color.color_button_blue));
                        tv_title_confirm.setTextColor(getResources().getColor(R.color.color_normal_text));
                    }
                    break;
                case 1: // 转向已确认页
                    if (currentCursorIndex == 0) {
                        // With the numbers above this slides from 240 to 540.
                        animation = new TranslateAnimation(offset, step, 0, 0);
                        tv_title_unConfirm.setTextColor(getResources().getColor(R.color.color_normal_text));
                        tv_title_confirm.setTextColor(getResources().getColor(R.color.color_button_blue));
                    }
                    break;
                default:
                    animation = null;
                    break;
            }
            // Recorded even when no animation was built, so the next selection compares against
            // the page really shown.
            currentCursorIndex = pageIndex;

            if (animation != null) {
                animation.setFillAfter(true);// True:图片停在动画结束位置
                // The slide lasts 300 ms.
                animation.setDuration(300);
                titleCursor.startAnimation(animation);
            }
        }
    }

    /**
     * Serves the two prebuilt pages. instantiateItem adds and returns the same view, so
     * isViewFromObject is an identity check. destroyItem only detaches a page and leaves it in
     * viewContainer, so it can be added again later.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewContainer.size();
        }

        // 销毁Item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewContainer.get(position));
        }

        // 实例化Item
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewContainer.get(position));
            return viewContainer.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleContainer.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    };

    /**
     * One adapter per tab over a list of receivers; isConfirmed decides whether each row shows its
     * confirm time.
     */
    private class ListConfirmAdapter extends BaseAdapter {
        private List<PinReceiverInfo> pinReceiverList;
        Context context;
        boolean isConfirmed = false;

        ListConfirmAdapter(Context context, List<StaffInfo> staffList, List<PinReceiverInfo> receiverList, boolean isConfirmed) {
            this.pinReceiverList = receiverList;
            this.context = context;
            this.isConfirmed = isConfirmed;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return (this.pinReceiverList != null ? this.pinReceiverList.size() : 0);
        }


        @Override
        public Object getItem(int i) {
            return pinReceiverList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the row layout is reused; the child views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.rce_item_pin_confirm, null);
            }
            final ImageView iv_avatar = convertView.findViewById(R.id.iv_confirm_avater);
            final TextView name = convertView.findViewById(R.id.tv_confirm_name);
            final TextView timeView = convertView.findViewById(R.id.tv_confirm_time);
            if (isConfirmed) {
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }
            final PinReceiverInfo pinReceiverInfo = pinReceiverList.get(position);
            StaffInfo staffInfo = pinReceiverInfo.getStaffInfo();
            // Without a staff record the row shows the receiver uid and the default portrait; on a
            // server reply setStaffInfo writes into the name and avatar views captured for this
            // row.
            if (staffInfo == null) {
                name.setText(pinReceiverInfo.getReceiverUid());
                RceGlideManager.getInstance().loadPortrait(pinReceiverInfo.getReceiverUid(), iv_avatar, R.drawable.rc_default_portrait);
                UserTask.getInstance().getStaffInfoFromServer(pinReceiverInfo.getReceiverUid(), new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo staffInfo) {
                        setStaffInfo(staffInfo, name, iv_avatar, pinReceiverInfo.getReceiverUid());
                    }
                });
            } else {
                setStaffInfo(staffInfo, name, iv_avatar, pinReceiverInfo.getReceiverUid());
            }
            // The time text is set on both tabs but is only visible on the confirmed one.
            timeView.setText(DateUtils.getScheduleTime(pinReceiverList.get(position).getConfirmTime()));
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

        /**
         * Changes the views only when the record's user id equals the row's receiver uid;
         * otherwise the uid fallback stays. The name prefers the alias, then the name, then the
         * user id. The portrait URL is used when it is set; otherwise the user id is passed to
         * loadPortrait.
         */
        private void setStaffInfo(StaffInfo staffInfo, TextView name, ImageView iv_avatar, String pinReceiverUid) {
            if (staffInfo.getUserId() != null && staffInfo.getUserId().equals(pinReceiverUid)) {
                if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                    name.setText(staffInfo.getAlias());
                } else if (!TextUtils.isEmpty(staffInfo.getName())) {
                    name.setText(staffInfo.getName());
                } else {
                    name.setText(staffInfo.getUserId());
                }
                String portraitUrl = staffInfo.getPortraitUrl();
                if (TextUtils.isEmpty(portraitUrl)) {
                    RceGlideManager.getInstance().loadPortrait(staffInfo.getUserId(), iv_avatar, R.drawable.rc_default_portrait);
                } else {
                    RceGlideManager.getInstance().loadPortrait(portraitUrl, iv_avatar, R.drawable.rc_default_portrait);
                }
            }
        }
    }
}
