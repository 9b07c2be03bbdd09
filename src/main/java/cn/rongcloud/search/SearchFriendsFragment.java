/*
 * Shows a one-row prompt to search for the entered text. When the row is tapped, it looks up a
 * single user by trying three lookups in turn: mobile number, then gkh, then staff account. A
 * stage moves to the next when it fails, or for the first two when it returns no user. The first
 * user found is shown with portrait and name; otherwise a no-result tip appears. doSearch must
 * come after onCreateView because it writes to the views created there, and the result row opens
 * the user's detail screen.
 */
package cn.rongcloud.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.util.Utils;
import cn.rongcloud.widget.LoadingDialog;

public class SearchFriendsFragment extends Fragment {
    private static final String TAG = "SearchFriendsFragment";
    private LoadingDialog loadingDialog;
    private View searchResult;
    private ImageView imgHeader;
    private TextView tvName;
    private TextView tvTips;
    /**
     * The last user found by the lookup chain; the result row passes its id to the detail screen.
     */
    private FriendInfo friendInfo;
    private RelativeLayout rlSearch;
    private TextView tvSearch;
    /**
     * Set by doSearch and used as the query for all three lookups.
     */
    private String searchText;
    SpannableStringBuilder builder;
    /**
     * Prompt text loaded in onCreateView; the keyword is appended after it.
     */
    private String search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_fragment_search_friends, null);
        searchResult = view.findViewById(R.id.rce_search_result);
        imgHeader = view.findViewById(R.id.rce_search_header);
        tvName = view.findViewById(R.id.rce_search_name);
        tvTips = view.findViewById(R.id.rce_tip_search_no_result);
        searchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                // With no user found yet, the extra is null.
                intent.putExtra(Const.USER_ID, friendInfo != null ? friendInfo.getId() : null);
                intent.putExtra(Const.FROM_FRIEND, false);
                intent.putExtra(Const.HIDE_FULL_NAME, false);
                startActivity(intent);
            }
        });
        rlSearch = view.findViewById(R.id.rl_search);
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFriend();
            }
        });
        tvSearch = view.findViewById(R.id.tv_search);
        search = getString(R.string.rce_tips_search_friend);
        return view;
    }

    /**
     * Only prepares the prompt row; no lookup runs until that row is tapped.
     */
    void doSearch(String content){
        searchText = content;
        if (builder == null){
            builder = new SpannableStringBuilder();
        }
        builder.clear();
        builder.append(search);
        builder.append(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(47, 122, 240));
        // Colours only the keyword: with a 6-character prompt and content "123", the span covers
        // indices 6 up to 9.
        builder.setSpan(span, search.length(), search.length()+content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSearch.setText(builder);
        // Hides any previous result or tip so only the prompt row shows.
        searchResult.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
    }

    private void searchFriend() {
        // Ignored on a rapid second tap or when there is no keyword.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        if(TextUtils.isEmpty(searchText)){
            return;
        }
        // Closes the keyboard and sets the window's soft input state to always hidden.
        Utils.closeKeyBoard(getActivity(), null);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Without a network the prompt row stays visible so the user can tap again.
        if (!Utils.isNetWorkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The row is hidden for the lookup and only reappears on the next doSearch.
        rlSearch.setVisibility(View.GONE);
        // One dialog is created lazily and reused for later searches.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(getActivity());
        }
        loadingDialog.show();
        FriendTask.getInstance().searchFriendsWithMobile(searchText, new SimpleResultCallback<FriendInfo>() {
            @Override
            public void onSuccessOnUiThread(FriendInfo friendInfo) {
                // A null user is treated like a failure and falls through to the next lookup.
                if(friendInfo == null) {
                    searchFriendByGkh();
                }else {
                    SearchFriendsFragment.this.friendInfo = friendInfo;
                    initData(SearchFriendsFragment.this.friendInfo);
                    // The dialog is only dismissed while the hosting activity is alive, since the
                    // callback can arrive after the screen has closed.
                    if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                RceLog.d(TAG, "search friend by phone failed " + errorCode);
                searchFriendByGkh();
            }
        });
    }

    /**
     * Second stage, same shape as the first: a null user or a failure moves on to the
     * staff-account lookup.
     */
    private void searchFriendByGkh() {
        FriendTask.getInstance().searchFriendsWithGkh(searchText, new SimpleResultCallback<FriendInfo>() {
            @Override
            public void onSuccessOnUiThread(FriendInfo friendInfo) {
                if(friendInfo == null) {
                    searchFriendByStaffNo();
                }else {
                    SearchFriendsFragment.this.friendInfo = friendInfo;
                    initData(SearchFriendsFragment.this.friendInfo);
                    if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                RceLog.d(TAG, "search friend by gkh failed " + errorCode);
                searchFriendByStaffNo();
            }
        });
    }

    /**
     * Last stage: its success is shown even if the user is null, which initData turns into the
     * no-result tip, and a failure shows that tip too.
     */
    private void searchFriendByStaffNo() {
        FriendTask.getInstance().searchFriendsJWithAccount(searchText, new SimpleResultCallback<FriendInfo>() {
            @Override
            public void onSuccessOnUiThread(FriendInfo friendInfo) {
                SearchFriendsFragment.this.friendInfo = friendInfo;
                initData(SearchFriendsFragment.this.friendInfo);
                if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                RceLog.d(TAG, "search friend by staffNo failed " + errorCode);
                initData(null);
                if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Called when the search bar is cleared; hides the prompt, result and tip.
     */
    void onClearButtonClick() {
        searchResult.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        rlSearch.setVisibility(View.GONE);
    }

    /**
     * A null user shows only the no-result tip. Otherwise the portrait comes from its URL, or from
     * an avatar generated asynchronously from name and id when that URL is empty, and setName
     * fills in the name.
     */
    private void initData(FriendInfo friendInfo) {
        if (friendInfo == null) {
            tvTips.setVisibility(View.VISIBLE);
            searchResult.setVisibility(View.GONE);
        } else {
            searchResult.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
            String portraitUrl = friendInfo.getPortraitUrl();
            if (TextUtils.isEmpty(portraitUrl)) {
                DefaultPortraitGenerate.generateDefaultAvatarAsync(friendInfo.getName(), friendInfo.getId(), new DefaultPortraitGenerate.PortraitResultCallback() {
                    @Override
                    public void onPortraitUriOnUiThread(String portraitUri) {
                        RceGlideManager.getInstance().loadPortrait(portraitUri, imgHeader, R.drawable.rc_default_portrait);
                    }
                });
            } else {
                RceGlideManager.getInstance().loadPortrait(portraitUrl, imgHeader, R.drawable.rce_default_portrait);
            }
            setName(friendInfo);
        }
    }

    /**
     * The name is set only after the friendship check succeeds. It is masked only when the user is
     * not yet a friend, the current user is a VISITOR and the found user is STAFF; every other
     * case shows the full name.
     */
    private void setName(final FriendInfo friendInfo) {
        FriendTask.getInstance().isFriend(friendInfo.getId(), new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean result) {
                UserType userType = CacheTask.getInstance().getMyStaffInfo().getUserType();
                final String name = friendInfo.getName();
                // Masks the last character, for example "Alice" becomes "Alic*". An empty or
                // missing name is left as it is.
                final String newName = TextUtils.isEmpty(name) ? name : name.substring(0,name.length()-1)+"*";
                if (!result && UserType.VISITOR.equals(userType) && UserType.STAFF.equals(friendInfo.getUserType())) {
                    tvName.setText(newName);
                } else {
                    tvName.setText(friendInfo.getName());
                }
            }
        });
    }
}
