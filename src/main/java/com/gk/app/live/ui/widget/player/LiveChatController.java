/*
 * Shows live-room chat in a RecyclerView, keeps at most 30 messages and scrolls to the newest
 * after each addition. The constructor installs its own layout manager and adapter, and every
 * other method works through those two.
 */
package com.gk.app.live.ui.widget.player;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.live.mvp.bean.LiveRoomMsgBean;
import com.gk.app.live.ui.adapter.LiveMsgAdapter;

public class LiveChatController {

    private LiveMsgAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The local welcome line counts toward this cap like any other message.
     */
    private int defaultMaxSize = 30;

    public LiveChatController(Context context, RecyclerView recyclerView) {
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        this.mAdapter = new LiveMsgAdapter(context);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 加入直播间的时候添加本地欢迎语
     */
    public void  addInRoomMsg(){
        mAdapter.appendItem(new LiveRoomMsgBean("", "欢迎来到直播间。【注意】本平台禁止未成年人直播；禁止主播诱导观众私下交易；直播时禁止出现违法违规、色情低俗、诱导欺诈、抽烟酗酒等内容。对于直播内容，请您谨慎判断，避免造成人身财产损失。"));
    }

    /**
     * 添加消息到RecyclerView,并滚动到最后一条
     *
     * @param userName 用户名
     * @param chatMsg  消息记录
     */
    public void addNewChatMsg(String userName, String chatMsg) {
        // Removing the oldest before appending keeps the list at 30: with 30 held, item 0 goes and
        // the new one lands at index 29.
        if (mAdapter.getDataList().size() >= defaultMaxSize)
            mAdapter.removeItem(0);
        mAdapter.appendItem(new LiveRoomMsgBean(userName, chatMsg));

        try {
            int size = mAdapter.getDataList().size();
            // Scrolls only when there are two or more items, and scroll errors are swallowed so
            // that a failed scroll does not undo adding the message.
            if (size >= 2)
                mLayoutManager.scrollToPosition(size - 1);
        } catch (Exception e) {
        }

    }

    /**
     * 滚动显示最新的聊天消息
     *
     */
    public void scrollNewest() {
        try {
            int size = mAdapter.getDataList().size();
            if (size >= 2)
                mLayoutManager.scrollToPosition(size - 1);
        } catch (Exception e) {
        }

    }


}
