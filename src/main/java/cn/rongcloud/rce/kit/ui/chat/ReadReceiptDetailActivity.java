/*
 * Shows which members of a group have and have not read a message, on two pager pages with unread
 * at index 0 and read at index 1. onCreate builds both pages and the tab row. For a group message
 * taken from the intent, it then loads the member list. The UI-thread callback splits members into
 * read and unread using the message's read-receipt responder map, then fills the grids and tab
 * counts. The page list, both member lists, screenWidth and offset are shared by setup, the
 * adapters and the page listener, so the views must exist before data arrives and the cursor must
 * be measured before the listener is built.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Context;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReadReceiptDetailActivity extends BaseActivity {
    private static final String TAG = "ReadReceiptDetailActivity";
    private GridView gridRead, gridUnread;
    ViewPager pager = null;
    PagerAdapter mPagerAdapter;
    /**
     * Page views in page order, filled in initViews. Its size also sets the tab width used for the
     * cursor.
     */
    List<View> viewContainer = new ArrayList<>();
    List<String> titleContainer = new ArrayList<>();
    private ImageView titleCursor;
    private TextView tv_title_read, tv_title_unread;
    private View readView, unreadView;
    private TextView promptReadText, promptUnreadText;
    /**
     * offset is the cursor's left inset that centres it under the first tab; screenWidth is
     * measured in initCursorPosition.
     */
    private int offset, screenWidth;
    /**
     * Page the cursor currently sits under: 0 is unread, 1 is read. It starts at 0, matching the
     * first page shown.
     */
    private int currentCursorIndex;
    private Message message;
    private List<GroupMemberInfo> readMember = new ArrayList<>();
    private List<GroupMemberInfo> unreadMember = new ArrayList<>();

    {
        // Pages are plain views rather than fragments. instantiateItem returns the view itself as
        // the page key, which is why isViewFromObject compares by identity.
        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewContainer.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view leaves the container but stays in viewContainer, so the same view, grid
                // included, is added back later.
                container.removeView(viewContainer.get(position));
            }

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
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_read_receipt_detail);
        initViews();

        // Without a message nothing loads, and both tab counts keep the zeros set in initViews.
        message = getIntent().getParcelableExtra(Const.MESSAGE);
        if (message == null) {
            return;
        }
        // Only group messages load members; other conversation types leave both pages empty.
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            getGroupInfoFromDB();
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setOptionVisible(View.INVISIBLE);
        actionBar.setMiddleTitle(getString(R.string.rce_read_receipt_detail_title));
    }

    private void getGroupInfoFromDB() {
        // The callback runs on the UI thread, so views can be touched. The lists are classified
        // before initDataView, which reads them.
        GroupTask.getInstance().getGroupMemberList(message.getTargetId(), new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> groupEntity) {
                setReadReceiptMember(groupEntity);
                initDataView();
            }
        });
    }

    /**
     * Rebuilds both lists from scratch on each call. The current user is skipped; members found in
     * the responder map go to read, and all others go to unread. Responders missing from the
     * member list are appended to read, using cached user info or their id as name with an empty
     * portrait. Responders are only considered when the member list is non-empty; an empty list
     * leaves both lists cleared.
     */
    private void setReadReceiptMember(List<GroupMemberInfo> groupEntity) {
        if (unreadMember == null && readMember == null)
            return;
        if (unreadMember != null)
            unreadMember.clear();
        if (readMember != null)
            readMember.clear();
        if (groupEntity != null && groupEntity.size() > 0) {
            for (GroupMemberInfo entityBean : groupEntity) {
                if (entityBean.getMemberId().equals(RongIM.getInstance().getCurrentUserId())) {
                    continue;
                }
                if (isReadMember(entityBean)) {
                    readMember.add(entityBean);
                } else {
                    unreadMember.add(entityBean);
                }
            }
            // 回执中不在群成员里的用户也展示为已读人员
            Map<String, Long> respondUserIdList = message.getReadReceiptInfo().getRespondUserIdList();
            if (respondUserIdList != null) {
                for (Map.Entry<String, Long> user : respondUserIdList.entrySet()) {
                    Object userId = user.getKey();
                    // Skips responders already present in the member list or already added to the
                    // read list.
                    if (!isGroupMember(userId.toString(), groupEntity) && !isGroupMember(userId.toString(), readMember)) {
                        GroupMemberInfo info = new GroupMemberInfo();
                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId.toString());
                        if (userInfo != null) {
                            info.setId(userId.toString());
                            info.setName(userInfo.getName());
                            info.setPortraitUrl(userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : "");
                            info.setName(userInfo.getName());
                        } else {
                            info.setId(userId.toString());
                            info.setName(userId.toString());
                            info.setPortraitUrl("");
                            info.setName(userId.toString());
                        }
                        if (readMember != null) {
                            readMember.add(info);
                        }
                    }
                }
            }
        }
    }

    /**
     * False whenever receipt info or its responder map is missing or empty, so in that case every
     * member lands in unread.
     */
    private boolean isReadMember(GroupMemberInfo entityBean) {
        return message != null
                && message.getReadReceiptInfo() != null
                && message.getReadReceiptInfo().getRespondUserIdList() != null
                && message.getReadReceiptInfo().getRespondUserIdList().size() > 0
                && message.getReadReceiptInfo().getRespondUserIdList().containsKey(entityBean.getMemberId());

    }

    /**
     * Linear scan on memberId; a null or empty list gives false.
     */
    private boolean isGroupMember(String userId, List<GroupMemberInfo> groupEntity) {
        if (groupEntity != null && groupEntity.size() > 0) {
            for (GroupMemberInfo user : groupEntity) {
                if (userId.equals(user.getMemberId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The same tab layout is inflated twice, and the unread page is added first, so index 0 is
     * unread and index 1 is read. Each title's click jumps to its page without a scroll animation.
     */
    private void initViews() {
        pager = this.findViewById(R.id.view_pager_read_receipt);
        readView = LayoutInflater.from(this).inflate(R.layout.rce_activity_read_receipt_tab, null);
        unreadView = LayoutInflater.from(this).inflate(R.layout.rce_activity_read_receipt_tab, null);
        viewContainer.add(unreadView);
        viewContainer.add(readView);

        tv_title_read = this.findViewById(R.id.tv_title_read);
        tv_title_unread = this.findViewById(R.id.tv_title_unread);
        // The unread title starts highlighted because page 0 is shown first.
        tv_title_unread.setTextColor(getResources().getColor(R.color.color_button_blue));
        tv_title_read.setTextColor(getResources().getColor(R.color.color_normal_text));

        String str = getResources().getString(R.string.rce_read_receipt_unread_number);
        // Counts show 0 until initDataView replaces them with real values.
        str = String.format(str, 0);
        tv_title_unread.setText(str);
        tv_title_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(0, false);
            }
        });
        str = String.format(getResources().getString(R.string.rce_read_receipt_read_number), 0);
        tv_title_read.setText(str);
        tv_title_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(1, false);
            }
        });
        promptReadText = readView.findViewById(R.id.tv_prompt);
        promptUnreadText = (TextView) unreadView.findViewById(R.id.tv_prompt);

        // Order matters: initCursorPosition needs viewContainer filled and sets screenWidth.
        // PageChangeListener reads screenWidth in its field initializer when it is constructed two
        // lines later, so swapping these would make its step 0.
        initCursorPosition();
        pager.setAdapter(mPagerAdapter);
        pager.addOnPageChangeListener(new PageChangeListener());
        pager.setCurrentItem(0, false);
    }

    /**
     * The read count is the size of the responder map itself, not of readMember, while the unread
     * count is the size of unreadMember. Example: a group with six members including the current
     * user, where three others responded, shows read 3 and unread 2.
     */
    private void initDataView() {
        int readMemSize = message != null && message.getReadReceiptInfo() != null
                && message.getReadReceiptInfo().getRespondUserIdList() != null
                ? message.getReadReceiptInfo().getRespondUserIdList().size() : 0;

        String str = getResources().getString(R.string.rce_read_receipt_read_number);
        tv_title_read.setText(String.format(str, readMemSize));

        int unreadMemSize = unreadMember != null ? unreadMember.size() : 0;
        str = getResources().getString(R.string.rce_read_receipt_unread_number);
        tv_title_unread.setText(String.format(str, unreadMemSize));
        if (readView == null || unreadView == null) {
            return;
        }
        gridRead = readView.findViewById(R.id.gv_group_member);
        gridUnread = (GridView) unreadView.findViewById(R.id.gv_group_member);

        // An empty read list shows the layout's prompt with its own text; an empty unread list
        // shows the "all read" string instead.
        if (readMember != null && readMember.size() > 0) {
            GridAdapter adapterRead = new GridAdapter(this, readMember);
            gridRead.setAdapter(adapterRead);
        } else {
            promptReadText.setVisibility(View.VISIBLE);
        }

        if (unreadMember != null && unreadMember.size() > 0) {
            GridAdapter adapterUnRead = new GridAdapter(this, unreadMember);
            gridUnread.setAdapter(adapterUnRead);
        } else {
            promptUnreadText.setVisibility(View.VISIBLE);
            promptUnreadText.setText(getResources().getString(R.string.rce_read_receipt_all_read));
        }
    }

    /**
     * The decoded bitmap is used only for its width. Example: a 1080 px screen and a 60 px cursor
     * give a tab width of 540 and offset (540 - 60) / 2 = 240, so the cursor starts centred under
     * the unread tab.
     */
    private void initCursorPosition() {
        titleCursor = findViewById(R.id.img_title_cursor);
        Bitmap bmpCursor = BitmapFactory.decodeResource(getResources(), R.drawable.rce_ic_read_message_member_cursor);
        int cursor_Width = bmpCursor.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        offset = ((screenWidth / viewContainer.size()) - cursor_Width) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        titleCursor.setImageMatrix(matrix);

    }

    /**
     * Fills one page's grid from a member list; clicking an avatar opens that member's detail
     * screen.
     */
    private class GridAdapter extends BaseAdapter {

        private List<GroupMemberInfo> list;
        Context context;

        GridAdapter(Context context, List<GroupMemberInfo> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled cell when one is given, so every field below must be reset for
            // each position.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.rce_activity_read_receipt_grid_item, null);
            }
            ImageView icon = view.findViewById(R.id.iv_avatar);
            TextView contentText = view.findViewById(R.id.tv_username);
            final GroupMemberInfo bean = list.get(i);
            // Prefers the name cached for this group and falls back to the name stored on the
            // member.
            String name = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(message.getTargetId(), bean.getMemberId(), bean.getName());
            contentText.setText(name);
            String url = bean.getPortraitUrl();
            // Without a portrait URL, the portrait is loaded by member id instead.
            if (TextUtils.isEmpty(url)) {
                RceGlideManager.getInstance().loadPortrait(bean.getMemberId(), icon, R.drawable.rc_default_portrait);
            } else {
                RceGlideManager.getInstance().loadPortrait(url, icon, R.drawable.rc_default_portrait);
            }
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ReadReceiptDetailActivity.this, UserDetailActivity.class);
                    intent.putExtra(Const.USER_ID, bean.getMemberId());
                    startActivity(intent);
                }
            });
            // Only the last cell gets 8 dp of bottom padding. The explicit reset matters because a
            // recycled cell may carry padding from an earlier last position.
            if (i == list.size() - 1) {
                contentText.setPadding(0, 0, 0, RongUtils.dip2px(8));
            } else {
                contentText.setPadding(0, 0, 0, 0);
            }
            return view;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, when the listener is constructed: one tab width, for example 540 on a
         * 1080 px screen.
         */
        int step = screenWidth / viewContainer.size();

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Animation stays null when the selected page equals the current one, so reselecting
            // does nothing visible.
            Animation animation = null;
            switch (position) {
                case 0:
                    if (currentCursorIndex == 1) {
                        // TranslateAnimation deltas are relative to the view's laid-out position,
                        // while the image matrix already carries offset. Going to read animates
                        // from offset to step; going back animates from step to 0. setFillAfter
                        // keeps the cursor where the animation ends.
                        animation = new TranslateAnimation(step, 0f, 0f, 0f);
                        tv_title_unread.setTextColor(getResources().getColor(R.color.color_button_blue));
                        tv_title_read.setTextColor(getResources().getColor(R.color.color_normal_text));
                    }
                    break;
                case 1:
                    if (currentCursorIndex == 0) {
                        animation = new TranslateAnimation(offset, step, 0f, 0f);
                        tv_title_unread.setTextColor(getResources().getColor(R.color.color_normal_text));
                        tv_title_read.setTextColor(getResources().getColor(R.color.color_button_blue));
                    }
                    break;
            }
            // Updated even when no animation ran, so the next selection compares against the page
            // actually shown.
            currentCursorIndex = position;
            if (animation != null) {
                animation.setFillAfter(true);
                animation.setDuration(300);
                titleCursor.startAnimation(animation);
            }
        }
    }
}
