package com.dorvarex.lib.sdk.widgets;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.dorvarex.lib.sdk.base.entity.BasePopEntity;
import com.dorvarex.lib.sdk.widgets.popup.BaseAboveListPop;
import com.dorvarex.lib.sdk.widgets.popup.BaseBelowListPop;
import com.dorvarex.lib.sdk.widgets.popup.IListPopClickListener;

import java.util.List;

/**
 * Shared entry points for showing XPopup dialogs; each call builds and shows a new popup.
 */
public class CommonPopUtil {

    //-----------------------------------列表显示------------------------------------------------------

    /**
     * 列表点击pop
     *
     * @param context      上下文
     * @param targetView   目标view
     * @param datas        数据源
     * @param offsetX      偏移x轴
     * @param offsetY      偏移y轴
     * @param popClickLisn 子项点击事件监听
     */
    public static void showListPop(Context context, View targetView,
                                   List<BasePopEntity> datas, int offsetX, int offsetY,
                                   BaseListPop.IPopClickListener popClickLisn) {

        // offsetX and offsetY are in dp and converted to pixels here, e.g. 8 dp becomes 24 px at a
        // density of 3.
        new XPopup.Builder(context)
                .atView(targetView)
                .offsetX(SizeUtils.dp2px(offsetX))
                .offsetY(SizeUtils.dp2px(offsetY))
                .asCustom(new BaseListPop(context, datas, popClickLisn))
                .show();
    }

    /**
     * 列表点击pop
     *
     * @param context      上下文
     * @param targetView   目标view
     * @param datas        数据源
     * @param popClickLisn 子项点击事件监听
     */
    public static void showListPop(Context context, View targetView,
                                   List<BasePopEntity> datas,
                                   BaseListPop.IPopClickListener popClickLisn) {

        // No vertical offset is set, so the builder default applies.
        new XPopup.Builder(context)
                .atView(targetView)
                .offsetX(SizeUtils.dp2px(0))
                .asCustom(new BaseListPop(context, datas, popClickLisn))
                .show();
    }

    /**
     * 列表点击pop
     *
     * @param context      上下文
     * @param targetView   目标view
     * @param xyOffset     x偏移量
     * @param yOffset      y偏移量（向上）
     * @param datas        数据源
     * @param popClickLisn 子项点击事件监听
     */
    public static void showListPop(Context context, View targetView, float xyOffset,
                                   float yOffset, List<BasePopEntity> datas,
                                   BaseListPop.IPopClickListener popClickLisn) {

        // yOffset is negated after conversion, so a positive value moves the popup up by that many
        // dp.
        new XPopup.Builder(context)
                .atView(targetView)
                .offsetX(SizeUtils.dp2px(xyOffset))
                .offsetY(-SizeUtils.dp2px(yOffset))
                .asCustom(new BaseListPop(context, datas, popClickLisn))
                .show();
    }

    /**
     * 通用居中pop
     *
     * @param context       上下文
     * @param basePopupView 自定义pop
     */
    public static void showCommonCenterPop(Context context, BasePopupView basePopupView) {

        // Dismissable by outside touch and back key as per builder defaults; no blur and no
        // animation.
        new XPopup.Builder(context)
                .hasBlurBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(basePopupView)
                .show();
    }
    /**
     * 通用居中pop
     *
     * @param context       上下文
     * @param basePopupView 自定义pop
     */
    public static void showCommonCenterPop1(Context context, BasePopupView basePopupView) {

        // Same look as showCommonCenterPop but cannot be dismissed by outside touch or back key;
        // the popup must close itself.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasBlurBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * 通用居中pop
     *
     * @param context       上下文
     * @param basePopupView 自定义pop
     */
    public static void showCommonCenterPop2(Context context, BasePopupView basePopupView) {

        // Not dismissable by user gestures, and keeps the default blur and animation settings.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * 通用底部弹出pop
     *
     * @param context       上下文
     * @param basePopupView 自定义pop
     */
    public static void showCommonBottomPop(Context context, BasePopupView basePopupView) {

        // Outside touch closes it, the back key does not.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(false)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * 手势解锁居中pop
     *
     * @param context       上下文
     * @param basePopupView 自定义pop
     */
    public static void showGestureLimitCenterPop(Context context, BasePopupView basePopupView) {

        // Same settings as showCommonCenterPop1, kept as a separate entry for the gesture-lock
        // screen.
        new XPopup.Builder(context)
                .hasBlurBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * 列表点击pop
     *
     * @param context      上下文
     * @param targetView   目标view
     * @param offsetX      x偏移量
     * @param datas        数据源
     * @param popClickLisn 子项点击事件监听
     */
    public static void showAboveListPop(Context context, View targetView, float offsetX,
                                        List<BasePopEntity> datas,
                                        IListPopClickListener popClickLisn) {

        // Forces the popup above the target view rather than letting the library pick a side.
        new XPopup.Builder(context)
                .atView(targetView)
                .offsetX(SizeUtils.dp2px(offsetX))
                .popupPosition(PopupPosition.Top)
                .asCustom(new BaseAboveListPop(context, datas, popClickLisn))
                .show();
    }

    /**
     * 列表点击pop
     *
     * @param context      上下文
     * @param targetView   目标view
     * @param offsetX      x偏移量
     * @param datas        数据源
     * @param popClickLisn 子项点击事件监听
     */
    public static void showBelowListPop(Context context, View targetView, float offsetX,
                                        List<BasePopEntity> datas,
                                        IListPopClickListener popClickLisn) {

        // Forces the popup below the target view.
        new XPopup.Builder(context)
                .atView(targetView)
                .offsetX(SizeUtils.dp2px(offsetX))
                .popupPosition(PopupPosition.Bottom)
                .asCustom(new BaseBelowListPop(context, datas, popClickLisn))
                .show();
    }

    /**
     *
     * @param context 上下文
     * @param targetView 目标view
     * @param offsetX 偏移x
     * @param popupPosition pop 位置
     * @param basePopupView pop
     */
    public static void showAttachPop(Context context, View targetView, int offsetX,
                                        PopupPosition popupPosition, BasePopupView basePopupView) {

        // Unlike the list methods, offsetX is passed as raw pixels with no dp conversion.
        new XPopup.Builder(context)
                .atView(targetView)
                .offsetX(offsetX)
                .popupPosition(popupPosition)
                .asCustom(basePopupView)
                .show();
    }

    /**
     *
     * @param context 上下文
     * @param targetView 目标view
     * @param offsetX 偏移x
     * @param basePopupView pop
     */
    public static void showAttachListPop(Context context, View targetView, int offsetX, BasePopupView basePopupView) {

        // offsetX is raw pixels and the popup side is left to the library.
        new XPopup.Builder(context)
                .atView(targetView)
                .offsetX(offsetX)
                .asCustom(basePopupView)
                .show();
    }

    /**
     *
     * @param context 上下文
     * @param targetView 目标view
     * @param offsetX 偏移x
     * @param offsetY 偏移y
     * @param popupPosition pop 位置
     * @param basePopupView pop
     */
    public static void showAttachXyPop(Context context, View targetView, int offsetX,int offsetY,
                                     PopupPosition popupPosition, BasePopupView basePopupView) {

        // Both offsets are raw pixels, and offsetY is not negated here, unlike the float
        // showListPop overload.
        new XPopup.Builder(context)
                .atView(targetView)
                .offsetX(offsetX)
                .offsetY(offsetY)
                .popupPosition(popupPosition)
                .asCustom(basePopupView)
                .show();
    }
}
