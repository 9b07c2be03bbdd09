/*
 * Builds a BannerPositionViewBinder that tells the banner renderer which layout, child view ids,
 * close-button drawable, size and ad-logo placement to use for a given
 * BannerPositionPolicy.AdSize. The single static method first works out two flags from the
 * callback's ad info and the BannerConf: whether app Miit info is present and whether app info is
 * to be shown. It then asks the AdSize for a height. A switch on the AdSize picks the layout
 * resource and view ids, choosing the "app_compliance" layouts over the "no_compliance" ones in
 * the media-view cases only when both flags hold. Along the way it fills one
 * FrameLayout.LayoutParams whose gravity and margins become the binder's Gdt ad-logo params.
 */
package com.norrinix.loader.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.BannerConf;
import com.norrinix.DensityUtils;
import com.norrinix.FrameLayoutParamsUtils;
import com.norrinix.Preconditions;
import com.norrinix.ReaperLog;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.policy.BannerPositionPolicy;
import com.norrinix.loader.view.ReaperBannerMediaView;

/**
 * Stateless holder for the factory method; it keeps no fields other than the log tag, so calls are
 * independent of each other.
 */
public class NativeViewBinderFactory {

    /**
     * Tag passed to ReaperLog for this class's debug output.
     */
    public final static String TAG = "NativeViewBinderFactory";

    /**
     * Returns a fully configured binder for one ad. width goes both to the binder and to
     * adSize.getHeight. The height argument is read only by the three vertical AdSize cases, where
     * a positive value replaces the computed height. AdSize values that fall through to default
     * get only the common settings: width, computed height, close flag, conf, close-view size and
     * the default bottom-right logo params.
     */
    public static BannerPositionViewBinder createBannerPositionViewBinder(Context context,
            BannerConf bannerConf, BannerPositionPolicy.AdSize adSize, int width, int height, boolean showDislikeView,
            NativeAdCallBack callBack) {
        // adSize drives the switch and the height lookup, and callBack is dereferenced right
        // after, so both are checked before any work is done.
        Preconditions.checkNotNull(adSize, "adSize不能为null");
        Preconditions.checkNotNull(callBack, "callBack不能为null");
        // True only when the ad's action type equals 2 and the callback supplies app Miit info.
        // Combined with showAppInfo, it selects the compliance layouts and the Miit info view in
        // the M, S and B media-view cases, and it also feeds the height lookup.
        boolean hasAppMiitInfo = callBack.getAdInfo().getActionType() == 2
                && callBack.getAppMiitInfo() != null;
        // TextUtils.equals is null-safe and case-sensitive, so a null or differently cased value
        // from the conf simply yields false, and the no_compliance layouts are then chosen.
        boolean showAppInfo = TextUtils.equals("SHOW", bannerConf.getAppInfoShowType());
        // The AdSize computes the height from the width and both flags, so the compliance layouts
        // can get a different height for the same width. The B-type media cases later discard this
        // value for WRAP_CONTENT, and the vertical cases may replace it with the caller's height.
        int adSizeHeight = adSize.getHeight(width, hasAppMiitInfo, showAppInfo);
        // Selects which ReaperBannerMediaView child ids (background, image, video) are bound in
        // every case that uses the banner media view, so the same flag must be used for all three
        // lookups.
        boolean mateHorizontal = callBack.getAdInfo().isMateHorizontal();
        // Logs the inputs and the derived height together, which makes it possible to see why a
        // given layout variant and size were chosen.
        ReaperLog.debugLogTagged(TAG, "createBannerPositionViewBinder hasAppMiitInfo: " + hasAppMiitInfo
                + ", showAppInfo: " + showAppInfo
                + ", width: " + width
                + ", height: " + height
                + ", adSizeHeight: " + adSizeHeight
                + ", showDislikeView: " + showDislikeView);
        // Common settings applied before the switch. Any case may still overwrite the height, so
        // this value is only the starting point.
        BannerPositionViewBinder viewBinder = new BannerPositionViewBinder()
                .setWidth(width)
                .setHeight(adSizeHeight)
                .setShowCloseView(showDislikeView)
                .setBannerConf(bannerConf);
        // Close-view sizing depends only on the context and conf, not on the AdSize, so it is done
        // once here for every case.
        viewBinder.setBannerCloseViewSize(context, bannerConf);
        // One params object is shared by every case and is handed to the binder only after the
        // switch. Its default is bottom-right, and cases that leave gravity or margins alone keep
        // these defaults, for example the plain AD_SIZE_W600xH260 case.
        FrameLayout.LayoutParams params = FrameLayoutParamsUtils.createLayoutParams(context);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        switch (adSize) {
            // Fixed-size layout with image, video, description and source views but no title, icon
            // or creative button. It uses the dark close drawable and the shared "close" id.
            case AD_SIZE_W300xH200:
                viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_300x200)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source);
                viewBinder.setAdCloseView(R.id.close)
                        .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                // 距离下边边界12dp，右边边界9dp
                params.bottomMargin = DensityUtils.dp2px(context, 12f);
                params.rightMargin = DensityUtils.dp2px(context, 9f);
                break;
            // Same ids, close drawable and logo margins as the 300x200 case; only the layout
            // resource differs. Both layouts must therefore contain the same view ids.
            case AD_SIZE_W300xH200_TRANSPARENT:
                viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_300x200_transparent)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source);
                viewBinder.setAdCloseView(R.id.close)
                        .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                // 距离下边边界12dp，右边边界9dp
                params.bottomMargin = DensityUtils.dp2px(context, 12f);
                params.rightMargin = DensityUtils.dp2px(context, 9f);
                break;
            // Like 300x200 but also binds a creative button, using the download button id, so the
            // layout must contain that view.
            case AD_SIZE_W600xH540:
                viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x540)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setCreativeButton(R.id.reaper_download_download_btn);
                viewBinder.setAdCloseView(R.id.close)
                        .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                // 距离下边边界83dp，右边边界5dp
                params.bottomMargin = DensityUtils.dp2px(context, 83f);
                params.rightMargin = DensityUtils.dp2px(context, 5f);
                break;
            // Mirror of the 600x540 case with the transparent layout. Ids and the 83dp/5dp logo
            // margins are identical, so changes to one case usually belong in the other too.
            case AD_SIZE_W600xH540_TRANSPARENT:
                viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x540_transparent)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setCreativeButton(R.id.reaper_download_download_btn);
                viewBinder.setAdCloseView(R.id.close)
                        .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                // 距离下边边界83dp，右边边界5dp
                params.bottomMargin = DensityUtils.dp2px(context, 83f);
                params.rightMargin = DensityUtils.dp2px(context, 5f);
                break;
            // Both AdSizes share one case. Only the layout resource and the logo placement depend
            // on which one was passed. Every view id carries the _600x260 suffix in both layouts.
            case AD_SIZE_W600xH260:
            case AD_SIZE_W600xH260_L_TEXT_R_PICTURE: // B高度260，左文右图
                // The left-text/right-picture variant moves the logo to bottom-left with a 7dp
                // bottom margin. The plain variant keeps the default bottom-right gravity and the
                // margins from createLayoutParams.
                if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH260_L_TEXT_R_PICTURE) {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x260_l_text_r_pic);
                    params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    params.bottomMargin = DensityUtils.dp2px(context, 7f);
                } else {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x260);
                }
                // These ids are bound for both 600x260 layouts, so each layout file has to declare
                // all seven views: image, video, icon, title, description, source and creative
                // button.
                viewBinder.setMainImageView(R.id.main_image_600x260)
                        .setVideoView(R.id.video_view_600x260)
                        .setIconImageView(R.id.icon_600x260)
                        .setTitleTextView(R.id.title_600x260)
                        .setDescTextView(R.id.desc_600x260)
                        .setAdSourceView(R.id.ad_flag_source_600x260)
                        .setCreativeButton(R.id.ad_creative_button_600x260);
                // This case and the 600x90 and M/S cases use the light close drawable, while the
                // fixed-size, B and vertical cases use the dark one.
                viewBinder.setAdCloseView(R.id.close)
                        .setCloseViewResID(R.drawable.reaper_ad_close_white_bg_black_x);
                break;
            // Media-view case where the image and video live inside a ReaperBannerMediaView. Here
            // setMediaViewSizeBaseHorizon(false) is set, which the B-type cases leave at whatever
            // the binder defaults to.
            case AD_SIZE_W600xH150: // M图居左
                viewBinder.setBannerMediaView(R.id.banner_position_media_view)
                        .setMediaViewSizeBaseHorizon(false)
                        .setBackgroundView(ReaperBannerMediaView.getBackgroundViewId(mateHorizontal))
                        .setMainImageView(ReaperBannerMediaView.getImageViewId(mateHorizontal))
                        .setVideoView(ReaperBannerMediaView.getVideoLayoutId(mateHorizontal));
                // The compliance layout is used only when the ad has app Miit info and the conf
                // asks to show app info. Only that branch binds the Miit info view; otherwise the
                // no_compliance layout and its own id set are used.
                if (hasAppMiitInfo && showAppInfo) {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x150_m)
                            .setDescTextView(R.id.desc_m_image_left_text_right_app_compliance)
                            .setAdSourceView(R.id.ad_flag_source_m_image_left_text_right_app_compliance)
                            .setCreativeButton(R.id.ad_creative_button_m_image_left_text_right_app_compliance);
                    viewBinder.setAdCloseView(R.id.close_m_image_left_text_right_app_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_white_bg_black_x);
                    viewBinder.setAppMiitInfoView(R.id.banner_position_app_miit_info);
                } else {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x150_m_no_compliance)
                            .setDescTextView(R.id.desc_m_image_left_text_right_no_compliance)
                            .setAdSourceView(R.id.ad_flag_source_m_image_left_text_right_no_compliance)
                            .setCreativeButton(R.id.ad_creative_button_m_image_left_text_right_no_compliance);
                    viewBinder.setAdCloseView(R.id.close_m_image_left_text_right_no_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_white_bg_black_x);
                }
                // The logo goes bottom-left with 4dp left and bottom margins, overriding the
                // default bottom-right placement.
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                params.leftMargin = DensityUtils.dp2px(context, 4f);
                params.bottomMargin = DensityUtils.dp2px(context, 4f);
                break;
            // Mirror of the M image-left case with the media on the right. The
            // compliance/no_compliance choice follows the same two flags.
            case AD_SIZE_W600xH150_L_TEXT_R_PICTURE: // M图居右
                viewBinder.setBannerMediaView(R.id.banner_position_media_view)
                        .setMediaViewSizeBaseHorizon(false)
                        .setBackgroundView(ReaperBannerMediaView.getBackgroundViewId(mateHorizontal))
                        .setMainImageView(ReaperBannerMediaView.getImageViewId(mateHorizontal))
                        .setVideoView(ReaperBannerMediaView.getVideoLayoutId(mateHorizontal));
                if (hasAppMiitInfo && showAppInfo) {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x150_l_text_r_pic_m)
                            .setDescTextView(R.id.desc_m_text_left_image_right_app_compliance)
                            .setAdSourceView(R.id.ad_flag_source_m_text_left_image_right_app_compliance)
                            .setCreativeButton(R.id.ad_creative_button_m_text_left_image_right_app_compliance);
                    viewBinder.setAdCloseView(R.id.close_m_text_left_image_right_app_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_white_bg_black_x);
                    viewBinder.setAppMiitInfoView(R.id.banner_position_app_miit_info);
                } else {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x150_l_text_r_pic_m_no_compliance)
                            .setDescTextView(R.id.desc_m_text_left_image_right_no_compliance)
                            .setAdSourceView(R.id.ad_flag_source_m_text_left_image_right_no_compliance)
                            .setCreativeButton(R.id.ad_creative_button_m_text_left_image_right_no_compliance);
                    viewBinder.setAdCloseView(R.id.close_m_text_left_image_right_no_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_white_bg_black_x);
                }
                // The gravity is reset to bottom-right explicitly, with 4dp right and bottom
                // margins, so the logo sits on the opposite side from the image-left M case.
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.rightMargin = DensityUtils.dp2px(context, 4f);
                params.bottomMargin = DensityUtils.dp2px(context, 4f);
                break;
            // S-size media case with the image on the left. Layout choice follows the same
            // compliance rule as the M cases.
            case AD_SIZE_W640xH100: // S图居左
                viewBinder.setBannerMediaView(R.id.banner_position_media_view)
                        .setMediaViewSizeBaseHorizon(false)
                        .setBackgroundView(ReaperBannerMediaView.getBackgroundViewId(mateHorizontal))
                        .setMainImageView(ReaperBannerMediaView.getImageViewId(mateHorizontal))
                        .setVideoView(ReaperBannerMediaView.getVideoLayoutId(mateHorizontal));
                if (hasAppMiitInfo && showAppInfo) {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_640x100_s)
                            .setDescTextView(R.id.desc_s_image_left_text_right_app_compliance)
                            .setAdSourceView(R.id.ad_flag_source_s_image_left_text_right_app_compliance)
                            .setCreativeButton(R.id.ad_creative_button_s_image_left_text_right_app_compliance);
                    viewBinder.setAdCloseView(R.id.close_s_image_left_text_right_app_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_white_bg_black_x);
                    viewBinder.setAppMiitInfoView(R.id.banner_position_app_miit_info);
                } else {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_640x100_s_no_compliance)
                            .setDescTextView(R.id.desc_s_image_left_text_right_no_compliance)
                            .setAdSourceView(R.id.ad_flag_source_s_image_left_text_right_no_compliance)
                            .setCreativeButton(R.id.ad_creative_button_s_image_left_text_right_no_compliance);
                    viewBinder.setAdCloseView(R.id.close_s_image_left_text_right_no_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_white_bg_black_x);
                }
                // Only gravity is changed here. Margins stay as createLayoutParams produced them,
                // unlike the M cases, which add 4dp.
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            // S-size mirror with text left and picture right. It uses the same media-view binding
            // and compliance rule as the other S case.
            case AD_SIZE_W640xH100_L_TEXT_R_PICTURE:
                viewBinder.setBannerMediaView(R.id.banner_position_media_view)
                        .setMediaViewSizeBaseHorizon(false)
                        .setBackgroundView(ReaperBannerMediaView.getBackgroundViewId(mateHorizontal))
                        .setMainImageView(ReaperBannerMediaView.getImageViewId(mateHorizontal))
                        .setVideoView(ReaperBannerMediaView.getVideoLayoutId(mateHorizontal));
                if (hasAppMiitInfo && showAppInfo) {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_640x100_l_text_r_pic_s)
                            .setDescTextView(R.id.desc_s_text_left_image_right_app_compliance)
                            .setAdSourceView(R.id.ad_flag_source_s_text_left_image_right_app_compliance)
                            .setCreativeButton(R.id.ad_creative_button_s_text_left_image_right_no_compliance);
                    viewBinder.setAdCloseView(R.id.close_s_text_left_image_right_app_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_white_bg_black_x);
                    viewBinder.setAppMiitInfoView(R.id.banner_position_app_miit_info);
                } else {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_640x100_l_text_r_pic_s_no_compliance)
                            .setDescTextView(R.id.desc_s_text_left_image_right_no_compliance)
                            .setAdSourceView(R.id.ad_flag_source_s_text_left_image_right_no_compliance)
                            .setCreativeButton(R.id.ad_creative_button_s_text_left_image_right_app_compliance);
                    viewBinder.setAdCloseView(R.id.close_s_text_left_image_right_no_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_white_bg_black_x);
                }
                // Bottom-right gravity with default margins, mirroring the bottom-left placement
                // of the image-left S case.
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            // B-size media case with text above and image below. setMediaViewSizeBaseHorizon is
            // not called here.
            case AD_SIZE_W600xH400: // B文居上图居下
                viewBinder.setBannerMediaView(R.id.banner_position_media_view)
                        .setBackgroundView(ReaperBannerMediaView.getBackgroundViewId(mateHorizontal))
                        .setMainImageView(ReaperBannerMediaView.getImageViewId(mateHorizontal))
                        .setVideoView(ReaperBannerMediaView.getVideoLayoutId(mateHorizontal));
                // The logo position depends on the branch. With compliance info it goes top-left
                // with a 38dp top margin; without it, bottom-left with a 6dp bottom margin. Both
                // get the 6dp left margin set after the branch.
                if (hasAppMiitInfo && showAppInfo) {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x400_b_text_above_image_below)
                            .setIconImageView(R.id.icon_b_t_a_i_b_app_compliance)
                            .setDescTextView(R.id.desc_b_t_a_i_b_app_compliance)
                            .setAdSourceView(R.id.ad_flag_source_b_t_a_i_b_app_compliance)
                            .setCreativeButton(R.id.ad_creative_button_b_t_a_i_b_app_compliance);
                    viewBinder.setAdCloseView(R.id.close_b_t_a_i_b_app_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                    viewBinder.setAppMiitInfoView(R.id.banner_position_app_miit_info);
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    params.topMargin = DensityUtils.dp2px(context, 38f);
                } else {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x400_b_text_above_image_below_no_compliance)
                            .setIconImageView(R.id.icon_b_t_a_i_b_no_compliance)
                            .setDescTextView(R.id.desc_b_t_a_i_b_no_compliance)
                            .setAdSourceView(R.id.ad_flag_source_b_t_a_i_b_no_compliance)
                            .setCreativeButton(R.id.ad_creative_button_b_t_a_i_b_no_compliance);
                    viewBinder.setAdCloseView(R.id.close_b_t_a_i_b_no_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                    params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    params.bottomMargin = DensityUtils.dp2px(context, 6f);
                }
                params.leftMargin = DensityUtils.dp2px(context, 6f);
                // WRAP_CONTENT replaces the height computed from the AdSize, so the layout's own
                // content decides the final height.
                viewBinder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            // B-size media case with image above and text below. Unlike the 600x400 case, the logo
            // placement here does not depend on the compliance branch.
            case AD_SIZE_W600xH300: // B图居上文居下
                viewBinder.setBannerMediaView(R.id.banner_position_media_view)
                        .setBackgroundView(ReaperBannerMediaView.getBackgroundViewId(mateHorizontal))
                        .setMainImageView(ReaperBannerMediaView.getImageViewId(mateHorizontal))
                        .setVideoView(ReaperBannerMediaView.getVideoLayoutId(mateHorizontal));
                if (hasAppMiitInfo && showAppInfo) {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x300_b_image_above_text_below)
                            .setIconImageView(R.id.icon_b_i_a_t_b_app_compliance)
                            .setDescTextView(R.id.desc_b_i_a_t_b_app_compliance)
                            .setAdSourceView(R.id.ad_flag_source_b_i_a_t_b_app_compliance)
                            .setCreativeButton(R.id.ad_creative_button_b_i_a_t_b_app_compliance);
                    viewBinder.setAdCloseView(R.id.close_b_i_a_t_b_app_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                    viewBinder.setAppMiitInfoView(R.id.banner_position_app_miit_info);
                } else {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x300_b_image_above_text_below_no_compliance)
                            .setIconImageView(R.id.icon_b_i_a_t_b_no_compliance)
                            .setDescTextView(R.id.desc_b_i_a_t_b_no_compliance)
                            .setAdSourceView(R.id.ad_flag_source_b_i_a_t_b_no_compliance)
                            .setCreativeButton(R.id.ad_creative_button_b_i_a_t_b_no_compliance);
                    viewBinder.setAdCloseView(R.id.close_b_i_a_t_b_no_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                }
                // The height again switches to WRAP_CONTENT. The logo is fixed at top-left with
                // 6dp left and top margins for both layout variants.
                viewBinder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.leftMargin = DensityUtils.dp2px(context, 6f);
                params.topMargin = DensityUtils.dp2px(context, 6f);
                break;
            // B-size case with text floating over the media. As in 600x400, the compliance branch
            // also decides where the logo sits.
            case AD_SIZE_W690xH388: // B文字浮层
                viewBinder.setBannerMediaView(R.id.banner_position_media_view)
                        .setBackgroundView(ReaperBannerMediaView.getBackgroundViewId(mateHorizontal))
                        .setMainImageView(ReaperBannerMediaView.getImageViewId(mateHorizontal))
                        .setVideoView(ReaperBannerMediaView.getVideoLayoutId(mateHorizontal));
                if (hasAppMiitInfo && showAppInfo) {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_690x388_b_text_float)
                            .setIconImageView(R.id.icon_b_text_float_app_compliance)
                            .setDescTextView(R.id.desc_b_text_float_app_compliance)
                            .setAdSourceView(R.id.ad_flag_source_b_text_float_app_compliance)
                            .setCreativeButton(R.id.ad_creative_button_b_text_float_app_compliance);
                    viewBinder.setAdCloseView(R.id.close_b_text_float_app_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                    viewBinder.setAppMiitInfoView(R.id.banner_position_app_miit_info);
                    // With compliance info the logo sits bottom-left, raised by 38dp. Without it,
                    // the logo goes top-left with a 6dp top margin. The 6dp left margin after the
                    // branch applies to both.
                    params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    params.bottomMargin = DensityUtils.dp2px(context, 38f);
                } else {
                    viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_690x388_b_text_float_no_compliance)
                            .setIconImageView(R.id.icon_b_text_float_no_compliance)
                            .setDescTextView(R.id.desc_b_text_float_no_compliance)
                            .setAdSourceView(R.id.ad_flag_source_b_text_float_no_compliance)
                            .setCreativeButton(R.id.ad_creative_button_b_text_float_no_compliance);
                    viewBinder.setAdCloseView(R.id.close_b_text_float_no_compliance)
                            .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    params.topMargin = DensityUtils.dp2px(context, 6f);
                }
                // The height is wrapped to content, discarding the AdSize height, as in the other
                // B-type media cases.
                viewBinder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtils.dp2px(context, 6f);
                break;
            // Both 600x90 AdSizes share this case. Here the layout choice depends on whether an
            // app icon is available, not on the Miit or app-info flags.
            case AD_SIZE_W600xH90:
            case AD_SIZE_W600xH90_L_TEXT_R_PICTURE: // 高度90，左文右图
                // True only for action type 2 with a non-null, non-empty icon URL, since
                // TextUtils.isEmpty treats null and "" alike.
                boolean hasAppIcon = callBack.getAdInfo().getActionType() == 2
                        && !TextUtils.isEmpty(callBack.getAdInfo().getAppIconUrl());
                // With an icon, the icon layouts are used and the icon view is bound instead of a
                // main image. Without one, the plain layouts bind a main image view. In either
                // case, the left-text variant moves the logo to bottom-left.
                if (hasAppIcon) {
                    if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE) {
                        viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_icon_600x90_l_text_r_pic);
                        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    } else {
                        viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_icon_600x90);
                    }
                    viewBinder.setIconImageView(R.id.icon_600x90);
                } else {
                    if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE) {
                        viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x90_l_text_r_pic);
                        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    } else {
                        viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_600x90);
                    }
                    viewBinder.setMainImageView(R.id.main_image_600x90);
                }
                // The video, title, description, source and close ids are bound after the branch,
                // so all four 600x90 layouts must contain them.
                viewBinder.setVideoView(R.id.video_view_600x90);
                viewBinder.setTitleTextView(R.id.title_600x90)
                        .setDescTextView(R.id.desc_600x90)
                        .setAdSourceView(R.id.ad_flag_source_600x90);
                viewBinder.setAdCloseView(R.id.close)
                        .setCloseViewResID(R.drawable.reaper_ad_close_white_bg_black_x);
                break;
            // Vertical layout with image, title and description. A positive caller height
            // overrides the AdSize height, for example 400 gives a binder height of 400. Zero or a
            // negative value keeps the value from getHeight.
            case AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE:
                viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_vertical_title_desc_below_image)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setTitleTextView(R.id.title)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source);
                viewBinder.setAdCloseView(R.id.close)
                        .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                if (height > 0) {
                    viewBinder.setHeight(height);
                }
                // The logo goes top-left with a 7dp top and 2dp left margin. The same placement is
                // used by all three vertical cases.
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.topMargin = DensityUtils.dp2px(context, 7f);
                params.leftMargin = DensityUtils.dp2px(context, 2f);
                break;
            // Like the previous vertical case but without a description view, so its layout need
            // not contain one.
            case AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE:
                viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_vertical_title_below_image)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setTitleTextView(R.id.title)
                        .setAdSourceView(R.id.ad_flag_source);
                viewBinder.setAdCloseView(R.id.close)
                        .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                // The same height rule as the other vertical cases: only a strictly positive
                // height replaces the computed one.
                if (height > 0) {
                    viewBinder.setHeight(height);
                }
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.topMargin = DensityUtils.dp2px(context, 7f);
                params.leftMargin = DensityUtils.dp2px(context, 2f);
                break;
            // The title is shown over the bottom of the image. Ids, close drawable, height rule
            // and logo placement match the title-below-image case.
            case AD_SIZE_VERTICAL_TITLE_ON_BOTTOM:
                viewBinder.setLayoutId(R.layout.reaper_layout_banner_position_vertical_title_on_bottom)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setTitleTextView(R.id.title)
                        .setAdSourceView(R.id.ad_flag_source);
                viewBinder.setAdCloseView(R.id.close)
                        .setCloseViewResID(R.drawable.reaper_ad_close_black_bg_white_x);
                if (height > 0) {
                    viewBinder.setHeight(height);
                }
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.topMargin = DensityUtils.dp2px(context, 7f);
                params.leftMargin = DensityUtils.dp2px(context, 2f);
                break;
            // Unlisted AdSizes get no layout id or view ids. The binder then carries only the
            // common settings and the default bottom-right logo params.
            default:
                break;
        }
        // This call comes after the switch so that every per-case gravity and margin change on the
        // shared params object is included.
        viewBinder.setGdtAdLogoParams(params);
        return viewBinder;
    }
}
