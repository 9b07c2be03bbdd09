/*
 * Renders friend requests as rows that show a name, a portrait and a state label, which for
 * requests still in INVITED state acts as an accept button. init must be called once before use,
 * because it supplies the context and creates the backing list that addDatas replaces. Accepting
 * goes through doAccept, which calls FriendTask, shows a toast and passes the result back to the
 * row so it can change its label. onFriendRequestAccepted lets the screen mark a request accepted
 * by user id after it is accepted elsewhere.
 */
package cn.rongcloud.contact;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.FriendRequestInfo;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.util.Utils;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "NewFriendsListAdapter";
    /**
     * Used for inflation, resources, toasts and starting the detail screen; it is set only in
     * init.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Created in init and filled only by addDatas, which copies entries in, so later changes to
     * the caller's list do not show until the next call.
     */
    private List<FriendRequestInfo> datas;

    public void init(Context mContext) {
        this.context = mContext;
        datas = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    //设置数据源  刷新UI
    public void addDatas(List<FriendRequestInfo> infos) {
        // Replaces the contents instead of appending, despite the method's name.
        datas.clear();
        datas.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rce_item_new_friends_list, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) (holder)).bind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private AsyncImageView imgHead;
        private TextView tvDetail;
        protected View mainView;
        private TextView tvShipState;

        public ItemViewHolder(View view) {
            super(view);
            mainView = view;
            tvName = view.findViewById(R.id.rce_title);
            imgHead = view.findViewById(R.id.rce_portrait);
            tvDetail = view.findViewById(R.id.rce_detail);
            // The detail line is never used in these rows.
            tvDetail.setVisibility(View.GONE);
            tvShipState = view.findViewById(R.id.ship_state);
        }

        public void bind(final FriendRequestInfo friendRequestInfo) {
            tvName.setText(friendRequestInfo.getName());//对方的名字
            String imgUrl = friendRequestInfo.getPortraitUrl(); //对方头像
            // With no portrait URL, the uid is passed to setAvatar in place of a URL, with the
            // default portrait as fallback.
            if (TextUtils.isEmpty(imgUrl)) {
                imgHead.setAvatar(friendRequestInfo.getUid(), R.drawable.rc_default_portrait);
            } else {
                imgHead.setAvatar(imgUrl, R.drawable.rc_default_portrait);
            }
            // Opens the user's detail screen, flagged as coming from the friends list.
            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到联系人详情界面
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra(Const.USER_ID, friendRequestInfo.getUid());
                    intent.putExtra(Const.FROM_FRIEND, true);
                    context.startActivity(intent);
                }
            });

            // Three cases: INVITED shows a white accept button; TIME_OUT shows a grey, unclickable
            // timed-out label; any other state shows a grey, unclickable accepted label.
            if (friendRequestInfo.getState() == FriendStatus.INVITED) {
                tvShipState.setText(context.getResources().getString(R.string.rce_request_friend_accept));
                tvShipState.setClickable(true);
                tvShipState.setBackgroundResource(R.drawable.rce_shape_bg_accept);
                tvShipState.setTextColor(itemView.getResources().getColor(R.color.color_white));
                tvShipState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//同意好友
                        // Without a network connection only a toast is shown and no request is
                        // sent.
                        if (!Utils.isNetWorkAvailable(context)) {
                            Toast.makeText(context, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
                        } else {
                            doAccept(
                                    friendRequestInfo.getRequestId(),
                                    new SimpleResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccessOnUiThread(Boolean res) {
                                            // A successful accept changes only this row's label;
                                            // the FriendRequestInfo state itself is changed by
                                            // onFriendRequestAccepted.
                                            if (res) {
                                                tvShipState.setText(context.getResources().getString(R.string.rce_request_friend_accepted));
                                                updateFriendRequestButtonEnabled(tvShipState, itemView);
                                            }
                                        }

                                        @Override
                                        public void onFailOnUiThread(RceErrorCode errorCode) {
                                            super.onFailOnUiThread(errorCode);
                                            // A timeout shows the timed-out label and disables the
                                            // button; other errors leave it active so the user can
                                            // try again.
                                            if (errorCode.equals(RceErrorCode.FRIEND_REQUEST_TIMEOUT)) {
                                                tvShipState.setText(context.getResources().getString(R.string.rce_friend_request_time_out));
                                                updateFriendRequestButtonEnabled(tvShipState, itemView);
                                            }
                                        }
                                    });
                        }
                    }
                });
            } else {
                if (friendRequestInfo.getState().equals(FriendStatus.TIME_OUT)) {
                    tvShipState.setText(context.getResources().getString(R.string.rce_friend_request_time_out));
                    updateFriendRequestButtonEnabled(tvShipState, itemView);
                } else {
                    tvShipState.setText(context.getResources().getString(R.string.rce_request_friend_accepted));
                    tvShipState.setClickable(false);
                    tvShipState.setTextColor(itemView.getResources().getColor(R.color.color_read_receipt_grid_grey));
                    tvShipState.setBackgroundResource(0);
                }
            }
        }
    }

    /**
     * Shows a toast for the outcome, then forwards it to the callback, which may be null.
     */
    private void doAccept(String requestId, final SimpleResultCallback<Boolean> callback) { //具体实施同意的动作
        FriendTask.getInstance()
                .acceptRequest(
                        requestId,
                        new BooleanResultCallback() {
                            @Override
                            public void onTrueOnUiThread() {
                                Toast.makeText(
                                        context,
                                        context.getString(R.string.rce_request_friend_accepted),
                                        Toast.LENGTH_SHORT)
                                        .show();
                                if (callback != null) {
                                    callback.onSuccessOnUiThread(true);
                                }
                            }

                            @Override
                            public void onFalseOnUiThread(RceErrorCode errorCode) {
                                RceLog.d(TAG, "Accept request failed " + errorCode);
                                // A timeout gets its own message; every other error shows the
                                // generic operation-failed text.
                                if (errorCode.equals(RceErrorCode.FRIEND_REQUEST_TIMEOUT)) {
                                    Toast.makeText(
                                            context,
                                            context.getString(R.string.rce_friends_request_timeout),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    Toast.makeText(
                                            context,
                                            context.getString(R.string.rce_operation_failed),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                                if (callback != null) {
                                    callback.onFailOnUiThread(errorCode);
                                }
                            }
                        });
    }

    public void onFriendRequestAccepted(String userId) {
        // A linear scan by uid that stops at the first match, so only one request per user
        // changes; userId must not be null, since equals is called on it.
        for (FriendRequestInfo friendRequestInfo : datas) {
            if (userId.equals(friendRequestInfo.getUid())) {
                friendRequestInfo.setState(FriendStatus.ACCEPT);
                // A full refresh redraws the changed row with the accepted label.
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Makes the label a grey, plain text: clickable is cleared after any listener was set, so taps
     * no longer reach that listener.
     */
    private void updateFriendRequestButtonEnabled(
            TextView tvShipState, View itemView) {
        tvShipState.setClickable(false);
        tvShipState.setBackgroundResource(0);
        tvShipState.setTextColor(itemView.getResources().getColor(R.color.color_read_receipt_grid_grey));
    }

}
