/*
 * Feeds a list view one line of text per StatusBean. setStatusBeanList copies the beans, stores
 * the user list and refreshes the view. getView shows each bean's string form in a small white
 * TextView.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rongcloud.rtc.api.report.StatusBean;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug panel of the call: one line per media stream of the RTC status report.
 */
public class DebugInfoAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * This list belongs to the adapter: setStatusBeanList clears and refills it, so later changes
     * to the caller's list show only after the next call.
     */
    private final List<StatusBean> mStatusBeans = new ArrayList<>();
    /**
     * Stored by reference; a null argument becomes a new empty list.
     */
    private List<MeetingRoomUserInfo> mUserInfos = new ArrayList<>();

    public DebugInfoAdapter(Context context) {
        mContext = context;
    }

    public void setStatusBeanList(List<StatusBean> statusBeans, List<MeetingRoomUserInfo> userInfos) {
        mStatusBeans.clear();
        if (statusBeans != null) {
            mStatusBeans.addAll(statusBeans);
        }
        mUserInfos = userInfos == null ? new ArrayList<>() : userInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mStatusBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mStatusBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled view is reused only if it is a TextView. Otherwise a new one is built with
        // white 10 sp text, so the styling is set once per view.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        // String.valueOf prints "null" for a null entry instead of throwing.
        textView.setText(String.valueOf(mStatusBeans.get(position)));
        return textView;
    }
}
