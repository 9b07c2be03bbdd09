package io.rongcloud.moment.kit.listener;

import android.net.Uri;
import android.view.View;

/**
 * 朋友圈列表中组件回调
 */
public interface OnMomentClickListener {
    /**
     * 点击回调
     * @param view	被点击的 view
     * @param momentId	feed id
     */
    void onClick(View view, String momentId);

    /**
     * 图片转发收藏
     * @param view  被点击的 view
     * @param localPath 保存到收藏本地地址
     * @param url   缩放图地址
     * @param tag   标签
     */
    void onFavoritesImageClick(View view, Uri localPath, Uri url, String tag);

    /**
     * 转发收藏
     * @param url   url
     * @param title title
     */
    void onFavoritesTextClick(View view,String url,String title);

    /**
     * 转发
     * @param featuredMessage 转发内容 Uri
     */
    void onForwardClick(View view, Uri featuredMessage);
}
