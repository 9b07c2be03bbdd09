/*
 * Callback contract for one feed item's widgets. It reports praise, comment and delete taps, taps
 * and long presses on comment entries and on content text, popup window clicks, and avatar or name
 * taps along with the user id.
 */
package io.rongcloud.moment.kit.listener;

import android.view.View;

import io.rongcloud.moment.kit.adapter.DetailMomentAdapter;
import io.rongcloud.moment.kit.views.PCPopupWindows;

/**
 * Feed 列表中组件点击回调
 */
public interface OnItemWidgetClickListener {
    /**
     * 点赞按钮点击
     */
    void onPraiseClick();
    /**
     * 评论按钮点击
     * */
    void onCommentClick();
    /**
     * 回复按钮点击
     * */
    void onCommentItemClick(int index, DetailMomentAdapter.CommentModel comment);
    void onCommentItemLongClick(String content);
    void onFeedDeleteClick();
    void onPopupWindowClick(PCPopupWindows popupWindows);
    /**
     * 文字内容长按
     * @param content 朋友圈内容
     * */
    void onContentLongClicked(String content);
    /**
     * 头像或昵称点击
     * */
    void onNameOrPortraitClick(View view, String userId);
}
