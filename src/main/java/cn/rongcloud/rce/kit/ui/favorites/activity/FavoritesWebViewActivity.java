package cn.rongcloud.rce.kit.ui.favorites.activity;

import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;

/**
 * Web page of a favourite link ("url"); the favourite itself comes along as "item_data".
 */
public class FavoritesWebViewActivity extends RceWebViewActivity {
}
