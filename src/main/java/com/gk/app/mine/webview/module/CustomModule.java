/*
 * Bridges named calls from an H5 page in a WebView to native screens, dialogs and network
 * requests, and answers each call through its ApiCallback with packageResultData using code 200
 * for success or -1 for failure. invoke routes every call by name to a handler, and each handler
 * parses the JSON string whose "params" member carries that call's input. Contact picking and
 * stationed-detail editing are two-step round trips: the handler stores the callback and a request
 * code, and onActivityResult later matches them and replies. onCreate registers this module on the
 * event bus and the RxBus, and onDestroy undoes both and drops in-flight requests.
 */
package com.gk.app.mine.webview.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.common.Const;
import cn.rongcloud.common.router.From;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gk.app.mine.mvp.api.MineApi;
import com.gk.app.mine.webview.annotation.JSApi;
import com.gk.app.mine.webview.base.AbsModule;
import com.gk.app.mine.webview.base.ApiCallback;
import com.gk.app.gkdx.mvp.bean.GkdxOrderInfo;
import com.gk.app.mine.webview.bean.YqqAddBean;
import com.gk.app.mine.webview.bean.YqqAddUserBean;
import com.gk.app.mine.webview.bean.YqqPayBean;
import com.gk.app.mine.webview.bean.YqqSendResultBean;
import com.gk.app.mine.webview.custom.electronicCard.GksqCardDetailsPop;
import com.gk.app.mine.webview.iwebInterface.IPageListener;
import com.gk.app.mine.webview.iwebInterface.OnActivityResultListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dorvarex.lib.config.event.CommonEvent;
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver;
import com.dorvarex.lib.config.gkfwtc.extension.GsonExtensionsKt;
import com.dorvarex.lib.config.gkfwtc.utils.ShareUtilsKt;
import com.dorvarex.lib.config.gkfwtc.utils.UrlUtils;
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;
import com.dorvarex.lib.config.platform.utils.MyPermissionUtilsKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener;
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;
import com.dorvarex.lib.sdk.base.app.BaseApplication;
import com.dorvarex.lib.sdk.bus.RxBus;
import com.dorvarex.lib.sdk.bus.RxEventEntity;
import com.dorvarex.lib.sdk.bus.RxSubscriptions;
import com.dorvarex.lib.sdk.utils.GkUtils;
import com.dorvarex.lib.sdk.utils.contracttool.ContactInfoBean;
import com.dorvarex.lib.sdk.utils.contracttool.ContactUtils;
import com.dorvarex.lib.sdk.utils.mall.MallBean;
import com.dorvarex.lib.sdk.widgets.CommonPopUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.agk.bean.GkfwtcContactUserBean;
import io.rong.location.SearchLocationToActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * These names must match the case labels in invoke; a name listed here without a matching case
 * reaches the switch and does nothing.
 */
@JSApi(names = {
        "gk_electronic_share", // 发送云服名片
        "gk_other_information", // 打开服务方用户详情
        "gk_location_search", // 根据地址关键字搜索地址
        "gk_operation_businessCard", // 删除/编辑名片
        "gk_yun_info", // 获取云服必要信息
        "gk_yun_order", // 前往短信提交界面
        "gk_yun_reply", // 回复
        "gk_user_friendslist", // IM通讯录选人
        "gk_user_addressbook", // 手机通讯录选人
        "gk_yun_sendmail", // 信件发送
        "gk_yun_cancelmail", // 取消发送
        "gk_comment_complete", // 评价完成
        "gk_stationed_detail", // 驻点详情编辑
        "gk_common_refresh", // 刷新
        "gk_learning_info" // 学习系统必要信息
})
public class CustomModule extends AbsModule implements OnActivityResultListener {

    // The same Activity passed to the superclass; it is used to start screens, read the launching
    // Intent's "web_data" extra, and anchor popups.
    private final Activity mActivity;
    // The page host: it closes or backs out of the page, shows and hides the H5 loading view, and
    // getContent supplies the card id used for card-list routing and card deletion.
    private final IPageListener mListener;
    // Holds only the requests started by realSend and realCancel; it is created lazily by
    // addDispose.
    private CompositeDisposable mDisposables;
    // The request code of the one round trip now awaited (101 IM contacts, 102 phone contacts, 104
    // stationed detail); it is set back to 0 once a result is handled.
    private int mRequestCode;
    // Callback for the awaited round trip; starting another round trip overwrites it, so only the
    // latest call can get a reply.
    private ApiCallback mApiCallback;
    // The RxBus subscription made in registerRxBus, kept so onDestroy can remove it from
    // RxSubscriptions.
    private Disposable disposable;

    public CustomModule(Activity context, IPageListener listener) {
        super(context);
        mActivity = context;
        mListener = listener;
    }

    // Creates the composite on first use, so releaseDispose may run before any request without a
    // null check failing.
    public void addDispose(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    // clear disposes the held requests but leaves the composite usable, so later addDispose calls
    // still work.
    public void releaseDispose() {
        if (null != mDisposables) {
            mDisposables.clear();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is needed for the two @Subscribe handlers below to receive finish and
        // pay-success events.
        MyEventUtils.register(this);
        registerRxBus();
    }

    @Override
    public void onDestroy() {
        // disposable is null only if onCreate never ran, so the guard keeps onDestroy from failing
        // in that case.
        if (null != disposable) {
            RxSubscriptions.INSTANCE.remove(disposable);
        }
        // Drops in-flight send and cancel requests so their callbacks do not touch a page that is
        // going away.
        releaseDispose();
        MyEventUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent.finishActivityEvent event) {
        // Both tags close the page; realSend and realCancel post "yqqCustom" themselves, so every
        // page with this module registered closes, not only the one that sent.
        if ("smsCustom".equals(event.getTag())) {
            mListener.closePage();
        } else if ("yqqCustom".equals(event.getTag())) {
            mListener.closePage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent.PaySuccessEvent event) {
        // Either payment tag closes the page once a payment made elsewhere succeeds.
        if ("gkdx_custom_send".equals(event.getTag())) {
            mListener.closePage();
        } else if ("gkyx_common_send".equals(event.getTag())) {
            mListener.closePage();
        }
    }

    @Override
    public void invoke(String name, String param, ApiCallback callback) {
        // Calls not listed here fall through silently; only some handlers reply on every path, and
        // gk_operation_businessCard, gk_comment_complete and gk_common_refresh never call the
        // callback.
        switch (name) {
            case "gk_yun_info":
                // Replies at once with fields copied from the launching Intent; an absent or
                // malformed "web_data" gives an empty object with code 200.
                callback.onResult(packageResultData(200, getInfoJO()));
                break;
            case "gk_learning_info":
                callback.onResult(packageResultData(200, getGyxxInfoJO()));
                break;
            case "gk_operation_businessCard":
                handleBusinessCard(param);
                break;
            case "gk_other_information":
                handleServer(param, callback);
                break;
            case "gk_location_search":
                handleSkipMap(param, callback);
                break;
            case "gk_electronic_share":
                handleShare(param, callback);
                break;
            case "gk_yun_order":
                handleToOrder(callback, param);
                break;
            case "gk_yun_reply":
                handleReply(param, callback);
                break;
            case "gk_yun_sendmail":
                handleSend(param, callback);
                break;
            case "gk_user_friendslist":
                handleImContractSelect(param, callback);
                break;
            case "gk_user_addressbook":
                handleDeviceContractSelect(param, callback);
                break;
            case "gk_yun_cancelmail":
                handleCancel(param, callback);
                break;
            case "gk_comment_complete":
                // Posts an order-change event with "6" so listening screens refresh, then closes
                // the page.
                MyEventUtils.post(new CommonEvent.SrlsOrderChangeEvent("6"));
                mListener.closePage();
                break;
            case "gk_stationed_detail":
                handleFirmRich(param, callback);
                break;
            case "gk_common_refresh":
                // Posts the info-change event with "2"; onActivityResult posts the same event with
                // "1" after a 104 result.
                MyEventUtils.post(new CommonEvent.SrlsLawOfficeInfoChangeEvent("2"));
                break;
        }
    }

    @Override
    public boolean isResultReceiver(int requestCode) {
        // True only when requestCode equals the code stored by the last round-trip handler.
        return mRequestCode == requestCode;
    }

    private JSONObject getGyxxInfoJO() {
        JSONObject result = new JSONObject();
        // "web_data" is a JSON string from the launching Intent; when it is absent or empty the
        // result stays an empty object.
        String jid = mActivity.getIntent().getStringExtra("web_data");
        if (!TextUtils.isEmpty(jid)) {
            try {
                JSONObject params = new JSONObject(jid);
                // putOpt skips null values, so keys missing from "web_data" are left out instead
                // of being sent as null; for example {"stuId":7} yields just {"stuId":7}.
                result
                        .putOpt("stuId", params.opt("stuId"))
                        .putOpt("phone", params.opt("phone"))
                        .putOpt("stuCard", params.opt("stuCard"))
                        .putOpt("username", params.opt("username"))
                        .putOpt("stuDepartId", params.opt("stuDepartId"))
                        .putOpt("teaId", params.opt("teaId"))
                        .putOpt("teaDepartId", params.opt("teaDepartId"))
                        .putOpt("teaDepartName", params.opt("teaDepartName"))
                        .putOpt("token", params.opt("token"))
                        .putOpt("familyStatus", params.opt("familyStatus"))
                        .putOpt("familyId", params.opt("familyId"))
                        .putOpt("role", params.opt("role"));
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }
        }
        return result;
    }

    private void handleBusinessCard(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            // "params" here is a JSON string holding a serialized MallBean, not a nested object;
            // getString throws when it is missing, and the catch below then ends the call quietly.
            String params = jsonObject.getString("params");
            MallBean mallBean = null;
            // An empty "params" string leaves mallBean null, and the pop actions below then do
            // nothing.
            if (!params.isEmpty()) {
                mallBean = new Gson().fromJson(params, MallBean.class);
            }
            showCardPop(mallBean);
        } catch (JSONException ignored) {
        }
    }

    private void showCardPop(MallBean mallBean) {
        // The popup reports the chosen action as an integer: 0 opens the card list, and any other
        // value asks to confirm deletion.
        GksqCardDetailsPop pop = new GksqCardDetailsPop(mActivity, integer -> {
            // With no MallBean every choice is ignored; the Kotlin lambda returns null where Unit
            // is expected.
            if (mallBean == null) return null;
            if (integer == 0) {
                Bundle bundle = new Bundle();
                // communityCreator 1 uses the page's own content id as projectId; 2 uses the
                // merchant id plus type 1; any other value routes with an empty bundle.
                if (mallBean.getCommunityCreator() == 1) {
                    bundle.putString("projectId", mListener.getContent());
                } else if (mallBean.getCommunityCreator() == 2) {
                    bundle.putString("projectId", mallBean.getMerId());
                    bundle.putInt("type", 1);
                }
                SkipRouterUtil.skipGreen("/gkty/card_list", bundle);
            } else {
                // Deletion runs only from the confirm action; the second lambda is the cancel
                // action and does nothing.
                MyDialogUtilKt.showBlueConfirmDialog(MyDialogUtilKt.getConfirmPopupView(
                        BaseApplication.getContext().getString(com.gk.app.mine.R.string.common_dialog_remind_title),
                        "确定要删除该名片吗？", "确定", "取消", () -> {
                            // The same communityCreator split picks the delete request: 1 deletes
                            // the page's card, 2 deletes the merchant card, and other values
                            // delete nothing.
                            if (mallBean.getCommunityCreator() == 1) {
                                deleteCard();
                            } else if (mallBean.getCommunityCreator() == 2) {
                                deleteMerchantCard(mallBean);
                            }
                            return null;
                        }, () -> null
                ));
            }
            return null;
        });
        // The popup is shown as a bottom sheet over the activity.
        CommonPopUtil.showCommonBottomPop(mActivity, pop);
    }

    private void handleServer(String param, ApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            // getJSONObject throws when "params" is missing or not an object, which sends -1
            // through the catch.
            JSONObject json = jsonObject.getJSONObject("params");
            String serviceLinkId = GkUtils.gkOptString(json, "serviceLinkId", "");
            String merName = GkUtils.gkOptString(json, "merName", "");
            // Both fields must be present, but only serviceLinkId is used; the early return sends
            // no reply.
            if (TextUtils.isEmpty(serviceLinkId) || TextUtils.isEmpty(merName)) return;
            Intent intent = new Intent(mActivity, UserDetailActivity.class);
            // serviceLinkId becomes the user id for the detail screen.
            intent.putExtra(Const.USER_ID, serviceLinkId);
            mActivity.startActivity(intent);
        } catch (JSONException e) {
            callback.onResult(packageResultData(-1, null));
        }
    }

    private void handleSkipMap(String params, ApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing "params" object gives -1, while a missing locationName just opens the
            // search screen with an empty name.
            JSONObject json = jsonObject.getJSONObject("params");
            String locationName = GkUtils.gkOptString(json, "locationName", "");
            // Starts the screen from getContext(), not mActivity, unlike the other handlers.
            Intent intent = new Intent(getContext(), SearchLocationToActivity.class);
            intent.putExtra("name", locationName);
            getContext().startActivity(intent);
        } catch (JSONException e) {
            callback.onResult(packageResultData(-1, null));
        }
    }

    private void handleShare(String params, ApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            JSONObject json = jsonObject.getJSONObject("params");
            // Every field defaults to "" through gkOptString, so the branches below depend on
            // "type" alone.
            String type = GkUtils.gkOptString(json, "type", "");
            String rceId = GkUtils.gkOptString(json, "rceId", "");
            String electronicId = GkUtils.gkOptString(json, "electronicId", "");
            String realName = GkUtils.gkOptString(json, "realName", "");
            String jobName = GkUtils.gkOptString(json, "jobName", "");
            String company = GkUtils.gkOptString(json, "companyName", "");
            String avater = GkUtils.gkOptString(json, "avater", "");
            // The raw avatar value is turned into a usable address once here, and that result is
            // tested for emptiness in the "weixin" branch.
            avater = GkUtils.getAvater(avater);
            String phoneNumber = GkUtils.gkOptString(json, "phoneNumber", "");
            String email = GkUtils.gkOptString(json, "email", "");
            String companyAddress = GkUtils.gkOptString(json, "companyAddress", "");
            String gkNumber = GkUtils.gkOptString(json, "gkNumber", "");
            // cardType defaults to -1; 2 makes the share text the company name, and any other
            // value builds it from name, company, job and signature.
            int cardType = json.optInt("cardType", -1);
            String signature = GkUtils.gkOptString(json, "signature", "");
            // Only "guoke" and "weixin" share; any other type, including the empty default, shows
            // an error toast without sending a result.
            if (type.equals("guoke")) {
                GkRceUtilsKt.shareMessageToRce(mActivity, GkRceUtilsKt.obtainGkYFCardChatMessage(rceId, electronicId, cardType, GkUtils.getAvater(avater), realName, jobName,
                        gkNumber, phoneNumber, email, companyAddress, company));
            } else if (type.equals("weixin")) {
                try {
                    // With no avatar the share goes out at once with an empty image value;
                    // otherwise the image must load first.
                    if (TextUtils.isEmpty(avater)) {
                        ShareUtilsKt.shareHtmlToWeChat(mActivity, 0, UrlUtils.Companion.getInstance().getShareUrl(electronicId, 0, 0), "云服名片", cardType == 2 ? company : GkUtils.getContentOfCardShare(realName, company, jobName, signature), "");
                    } else {
                        String companyName = company;
                        // The share runs only when Glide delivers the bitmap; if loading fails,
                        // nothing is shared and no error is shown.
                        Glide.with(mActivity).asBitmap().load(avater).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // companyName is a local copy so the inner class reads a value
                                // that cannot change after this point.
                                ShareUtilsKt.srlsShareHtmlToWeChat(mActivity, 0, UrlUtils.Companion.getInstance().getShareUrl(electronicId, 0, 0), "云服名片", cardType == 2 ? companyName : GkUtils.getContentOfCardShare(realName, companyName, jobName, signature), resource);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The outer catch sends -1 for any exception, including a missing "params" object.
                showToast("数据异常，请重试");
            }
        } catch (Exception e) {
            // Success paths send no reply, so the page hears back only when parsing fails.
            callback.onResult(packageResultData(-1, null));
        }

    }

    public void showToast(String content) {
        MyToastUtil.show(content);
    }

    private void deleteCard() {
        mListener.h5ShowLoading();
        String uName = GkLoginUtils.getInstitutionUName();
        // The card id comes from the page via getContent, together with the institution user name
        // from login state.
        Observable<BaseRceResponse<Object>> observable = RetrofitServiceManager.getInstance().creat(GkfwtcApi.class).deleteCard(mListener.getContent(), uName);
        RetrofitServiceManager.getInstance().toSubscribeWith(observable,
                new OnGkfwtcWithRawResponseObserver<>(
                        new OnLoadDataListener<BaseRceResponse<Object>>() {
                            @Override
                            public void onSuccess(BaseRceResponse<Object> res) {
                                mListener.h5HideLoading();
                                // On a reply that says not successful, a server-error toast is
                                // shown; the page is closed on both paths of this callback.
                                if (res.isSuccess()) {
                                    MyToastUtil.show("删除成功");
                                    mListener.closePage();
                                } else {
                                    MyToastUtil.show(BaseApplication.getContext().getString(com.gk.app.mine.R.string.net_server_broken));
                                }
                                // Network failure goes to onFailure instead, which only hides
                                // loading and keeps the page open.
                                mListener.closePage();
                            }

                            @Override
                            public void onFailure(String msg, boolean isNetWork) {
                                mListener.h5HideLoading();
                                MyToastUtil.showNetWorkDefaultMsg(msg, isNetWork);
                            }
                        }));
    }

    private void deleteMerchantCard(MallBean mallBean) {
        mListener.h5ShowLoading();
        // Merchant cards are deleted by the MallBean's merchant id alone.
        Observable<BaseGkfwtcResponse<Object>> observable = RetrofitServiceManager.getInstance().creat(GkfwtcApi.class).deleteMerchantCard(mallBean.getMerId());
        RetrofitServiceManager.getInstance().toSubscribeWith(observable,
                new OnGkfwtcWithRawResponseObserver<>(
                        new OnLoadDataListener<BaseGkfwtcResponse<Object>>() {
                            @Override
                            public void onSuccess(BaseGkfwtcResponse<Object> res) {
                                mListener.h5HideLoading();
                                // Success goes back through pageBack instead of closing the page.
                                if (res.isSuccess()) {
                                    mListener.pageBack();
                                    MyToastUtil.show("删除成功");
                                } else {
                                    MyToastUtil.show(BaseApplication.getContext().getString(com.gk.app.mine.R.string.net_server_broken));
                                }
                            }

                            @Override
                            public void onFailure(String msg, boolean isNetWork) {
                                mListener.h5HideLoading();
                                MyToastUtil.showNetWorkDefaultMsg(msg, isNetWork);
                            }
                        }));
    }

    private void registerRxBus() {
        // Listens to every RxEventEntity on the default bus; only type 50 acts, backing the page
        // out with pageBack1.
        disposable = RxBus.Companion.getDefault().toObservable(RxEventEntity.class).subscribe(event -> {
            int res = event.getType();
            if (res == 50) {
                mListener.pageBack1();
            }
        });
        // Added to the shared RxSubscriptions registry, which is why onDestroy must remove it
        // there.
        RxSubscriptions.INSTANCE.add(disposable);
    }

    private JSONObject getInfoJO() {
        JSONObject result = new JSONObject();
        // Same source as getGyxxInfoJO but with a different key set; absent or malformed data
        // gives an empty object.
        String jid = mActivity.getIntent().getStringExtra("web_data");
        if (!TextUtils.isEmpty(jid)) {
            try {
                JSONObject params = new JSONObject(jid);
                // Keys keep their exact spelling from "web_data", such as "familyid" in lower
                // case, because the page reads them by these names.
                result
                        .putOpt("cid", params.opt("cid"))
                        .putOpt("subjectId", params.opt("subjectId"))
                        .putOpt("subjectName", params.opt("subjectName"))
                        .putOpt("tid", params.opt("tid"))
                        .putOpt("jid", params.opt("jid"))
                        .putOpt("familyid", params.opt("familyid"))
                        .putOpt("prisonerid", params.opt("prisonerid"))
                        .putOpt("sender", params.opt("sender"))
                        .putOpt("receiver", params.opt("receiver"))
                        .putOpt("createDate", params.opt("createDate"));
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }
        }
        return result;
    }

    private void handleToOrder(ApiCallback callback, String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            JSONObject json = jsonObject.getJSONObject("params");
            GkdxOrderInfo orderInfo = new GkdxOrderInfo();
            // Missing string fields use gkOptString's two-argument default, which differs from the
            // "" default passed elsewhere.
            orderInfo.setSubjectId(GkUtils.gkOptString(json, "subjectId"));
            orderInfo.setSubjectName(GkUtils.gkOptString(json, "subjectName"));
            orderInfo.setJid(GkUtils.gkOptString(json, "jid"));
            orderInfo.setFamilyid(GkUtils.gkOptString(json, "familyid"));
            orderInfo.setPrisonerid(GkUtils.gkOptString(json, "prisonerid"));
            orderInfo.setTid(GkUtils.gkOptString(json, "tid"));
            orderInfo.setTitle(GkUtils.gkOptString(json, "title"));
            orderInfo.setTcon(GkUtils.gkOptString(json, "tcon"));
            // Both prices default to 0.00 when absent or not numeric.
            orderInfo.setTprice(json.optDouble("tprice", 0.00));
            orderInfo.setCid(GkUtils.gkOptString(json, "cid"));
            orderInfo.setCtitle(GkUtils.gkOptString(json, "ctitle"));
            orderInfo.setCprice(json.optDouble("cprice", 0.00));
            orderInfo.setSender(GkUtils.gkOptString(json, "sender"));
            orderInfo.setReceiver(GkUtils.gkOptString(json, "receiver"));
            Bundle bundle = new Bundle();
            // The order travels as one Gson JSON string under "orderInfoJson" with flag 2 to the
            // submit screen.
            bundle.putString("orderInfoJson", new Gson().toJson(orderInfo));
            bundle.putInt("flag", 2);
            SkipRouterUtil.skip("/gkdx/sms_submit", bundle);
            // 200 means only that the submit screen was opened, not that an order was placed.
            callback.onResult(packageResultData(200, null));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(packageResultData(-1, null));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is handled only while a callback is pending and the code matches, so stray or
        // repeated results are ignored.
        if (mApiCallback != null && requestCode == mRequestCode) {
            if (requestCode == 101) {//IM通讯录
                if (resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK with a "selectedInfos" extra counts as success; a missing
                    // extra replies -1.
                    if (data == null || data.getSerializableExtra("selectedInfos") == null) {
                        mApiCallback.onResult(packageResultData(-1, null));
                    } else {
                        ArrayList<GkfwtcContactUserBean> selectedInfos = new ArrayList<>();
                        // The returned list is copied into a fresh list, so an empty or null
                        // selection replies 200 with an empty "reply" array.
                        ArrayList<GkfwtcContactUserBean> result = (ArrayList<GkfwtcContactUserBean>) data.getSerializableExtra("selectedInfos");
                        if (result != null && result.size() > 0) {
                            selectedInfos.addAll(result);
                        }
                        mApiCallback.onResult(packageResultData(200, getImContractJO(selectedInfos)));
                    }
                } else {
                    mApiCallback.onResult(packageResultData(-1, null));
                }
            } else if (requestCode == 102) { //手机通讯录
                if (resultCode == Activity.RESULT_OK) {
                    // The Intent is only a success marker; the chosen contacts are read from
                    // ContactUtils' holder, not from the Intent.
                    if (data == null) {
                        mApiCallback.onResult(packageResultData(-1, null));
                    } else {
                        ArrayList<ContactInfoBean> selectedInfos = new ArrayList<>();
                        // ContactUtils.getContracts holds the picker's selection until
                        // releaseContracts is called below.
                        ArrayList<ContactInfoBean> result = ContactUtils.getContracts();
                        if (result != null && result.size() > 0) {
                            selectedInfos.addAll(result);
                        }
                        // Releasing right after the copy keeps a later pick from seeing this
                        // selection.
                        ContactUtils.releaseContracts();
                        mApiCallback.onResult(packageResultData(200, getDeviceContractJO(selectedInfos)));
                    }
                } else {
                    mApiCallback.onResult(packageResultData(-1, null));
                }
            } else if (104 == requestCode) {
                // Only RESULT_OK replies for 104; a cancelled edit sends nothing back, though the
                // pending state is still cleared below.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        mApiCallback.onResult(packageResultData(-1, null));
                    } else {
                        try {
                            JSONObject json = new JSONObject();
                            // The edited value comes back in the "uid" extra and is returned to
                            // the page as "remark".
                            json.putOpt("remark", data.getStringExtra("uid"));
                            mApiCallback.onResult(packageResultData(200, json));
                            // Posts the info-change event with "1" after replying, so other
                            // screens reload the stationed details.
                            MyEventUtils.post(new CommonEvent.SrlsLawOfficeInfoChangeEvent("1"));
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
            // Clearing on every handled result ends the round trip, so the next result needs a new
            // request.
            mRequestCode = 0;
            mApiCallback = null;
        }
    }

    private void handleImContractSelect(String params, ApiCallback callback) {
        // Callback and code are stored before the picker opens so onActivityResult can match its
        // result.
        mApiCallback = callback;
        mRequestCode = 101;
        // The page's current recipients are passed as preselected users; the result returns under
        // request code 101.
        GkRceUtilsKt.selectUserFromContact(mActivity, 101, getH5ImContract(params), null, null, 3000, 0, "", From.PIN_ADD_MEMBER_SELECT.getFrom());
    }

    private void handleDeviceContractSelect(String params, ApiCallback callback) {
        // Nothing is stored unless READ_CONTACTS is granted, so a denied permission leaves any
        // earlier pending round trip unchanged and sends no reply.
        MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Stored inside the grant callback, just before the picker opens with request code
                // 102.
                mApiCallback = callback;
                mRequestCode = 102;
                GkRceUtilsKt.selectMailListContact(mActivity, 102, getH5DeviceContract(params));
                return null;
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    private ArrayList<ContactInfoBean> getH5DeviceContract(String param) {
        // Expects "params" to be an array of objects; a parse error stops the loop and returns the
        // entries built so far, for example one entry when the second item is not an object.
        ArrayList<ContactInfoBean> users = new ArrayList<>();
        try {
            JSONObject jsonUser = new JSONObject(param);
            JSONArray userList = jsonUser.getJSONArray("params");
            // Only "recipientName" and "familyPhone" are read for phone contacts.
            for (int i = 0; i < userList.length(); i++) {
                JSONObject itemJson = userList.getJSONObject(i);
                ContactInfoBean contactInfoBean = new ContactInfoBean();
                contactInfoBean.name = GkUtils.gkOptString(itemJson, "recipientName");
                contactInfoBean.phone = GkUtils.gkOptString(itemJson, "familyPhone");
                users.add(contactInfoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    private ArrayList<GkfwtcContactUserBean> getH5ImContract(String param) {
        // Same array shape as getH5DeviceContract, plus the "rceId" and "recipientNumber" keys the
        // IM picker needs.
        ArrayList<GkfwtcContactUserBean> users = new ArrayList<>();
        try {
            JSONObject jsonUser = new JSONObject(param);
            JSONArray userList = jsonUser.getJSONArray("params");
            for (int i = 0; i < userList.length(); i++) {
                JSONObject itemJson = userList.getJSONObject(i);
                GkfwtcContactUserBean contactInfoBean = new GkfwtcContactUserBean();
                // Page keys map to bean fields: rceId to RCE user id, familyPhone to phone,
                // recipientName to nickname, recipientNumber to number.
                contactInfoBean.setRceUserId(GkUtils.gkOptString(itemJson, "rceId"));
                contactInfoBean.setPhoneNumber(GkUtils.gkOptString(itemJson, "familyPhone"));
                contactInfoBean.setNickname(GkUtils.gkOptString(itemJson, "recipientName"));
                contactInfoBean.setGkNumber(GkUtils.gkOptString(itemJson, "recipientNumber"));
                users.add(contactInfoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    private JSONObject getImContractJO(ArrayList<GkfwtcContactUserBean> users) {
        JSONObject result = new JSONObject();
        try {
            // Builds {"reply":[...]} with the same key names the page sent, so the page reads its
            // own format back; putOpt leaves out null fields.
            JSONArray reply = new JSONArray();
            for (GkfwtcContactUserBean bean : users) {
                JSONObject itemJson = new JSONObject();
                itemJson.putOpt("rceId", bean.getRceUserId());
                itemJson.putOpt("familyPhone", bean.getPhoneNumber());
                itemJson.putOpt("recipientName", bean.getNickname());
                itemJson.putOpt("recipientNumber", bean.getGkNumber());
                reply.put(itemJson);
            }
            // An empty selection still yields {"reply":[]}.
            result.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private JSONObject getDeviceContractJO(ArrayList<ContactInfoBean> users) {
        JSONObject result = new JSONObject();
        try {
            JSONArray reply = new JSONArray();
            for (ContactInfoBean bean : users) {
                JSONObject itemJson = new JSONObject();
                itemJson.putOpt("familyPhone", bean.phone);
                itemJson.putOpt("recipientName", bean.name);
                reply.put(itemJson);
            }
            result.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void handleReply(String param, ApiCallback callback) {
        try {
            JSONObject json = new JSONObject(param);
            // "params" here is a plain message id; optInt also accepts a numeric string such as
            // "12", while a missing or non-numeric value gives -1.
            int mid = json.optInt("params", -1);
            if (mid == -1) {
                MyToastUtil.show("参数异常");
                callback.onResult(packageResultData(-1, null));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("mid", mid);
            SkipRouterUtil.skip("/yqq/module", bundle);
        } catch (Exception e) {
            callback.onResult(packageResultData(-1, null));
        }
    }

    private void handleCancel(String param, ApiCallback callback) {
        try {
            JSONObject json = new JSONObject(param);
            // Same rule as handleReply: -1 marks a missing or non-numeric id and replies -1.
            int params = json.optInt("params", -1);
            if (params == -1) {
                MyToastUtil.show("参数异常");
                callback.onResult(packageResultData(-1, null));
                return;
            }
            // Converted to a string because the cancel request takes the id as text.
            String id = String.valueOf(params);
            if (id.isEmpty()) {
                MyToastUtil.show("参数异常");
                return;
            }
            showCancelAppDialog(id);
        } catch (Exception e) {
            callback.onResult(packageResultData(-1, null));
        }
    }

    private void handleSend(String param, ApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            JSONObject json = jsonObject.getJSONObject("params");
            // optInt defaults to 0, so a missing templateId is rejected by the check below.
            int templateId = json.optInt("templateId");
            int sendType = json.optInt("sendType");
            double amount = json.optDouble("amount", 0.00);
            String sendTime = GkUtils.gkOptString(json, "sendTime", "");
            ArrayList<YqqAddUserBean> list = new ArrayList<>();
            JSONArray jsonArray = json.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                YqqAddUserBean user = new YqqAddUserBean();
                user.setFamilyPhone(GkUtils.gkOptString(itemJson, "familyPhone"));
                // An empty "recipient" falls back to "rceId", so IM-picked users without a
                // recipient field are still addressed.
                String recipient = GkUtils.gkOptString(itemJson, "recipient");
                if (TextUtils.isEmpty(recipient)) {
                    recipient = GkUtils.gkOptString(itemJson, "rceId");
                    user.setRecipient(recipient);
                } else {
                    user.setRecipient(recipient);
                }
                user.setRecipientName(GkUtils.gkOptString(itemJson, "recipientName"));
                user.setRecipientNumber(GkUtils.gkOptString(itemJson, "recipientNumber"));
                list.add(user);
            }
            // A send needs a template and at least one recipient; for example templateId 5 with an
            // empty list replies -1.
            if (templateId == 0 || list.size() == 0) {
                MyToastUtil.show("参数异常");
                callback.onResult(packageResultData(-1, null));
                return;
            }
            // sendType 0 needs a sendTime; for example sendType 0 with sendTime "" is rejected,
            // while sendType 1 ignores sendTime.
            if (sendType == 0 && sendTime.isEmpty()) {
                MyToastUtil.show("参数异常");
                callback.onResult(packageResultData(-1, null));
                return;
            }
            YqqAddBean yqqAddBean = new YqqAddBean();
            yqqAddBean.setList(list);
            // Sender details come from the "gkfwtc" MMKV store and default to "" when not saved.
            yqqAddBean.setSender(MmkvUtil.getString("gkfwtc", "user_user_name", ""));
            yqqAddBean.setSenderName(MmkvUtil.getString("gkfwtc", "user_nick_name", ""));
            yqqAddBean.setSenderNumber(MmkvUtil.getString("gkfwtc", "user_gkh_number", ""));
            yqqAddBean.setSenderPhone(MmkvUtil.getString("gkfwtc", "user_phone_number", ""));
            yqqAddBean.setTemplateId(templateId);
            // sendType is stored as the send status, and only sendType 0 carries a send time.
            yqqAddBean.setSendStatus(sendType);
            if (sendType == 0) {
                yqqAddBean.setSendTime(sendTime);
            }
            // amount is passed along but not used by realSend.
            realSend(yqqAddBean, amount);
            // 200 is sent once the request starts; the outcome shows only as loading, toasts and
            // navigation.
            callback.onResult(packageResultData(200, null));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(packageResultData(-1, null));
        }
    }

    private void realSend(YqqAddBean yqqAddBean, double amount) {
        Observable<BaseGkfwtcResponse<YqqSendResultBean>> observable =
                RetrofitServiceManager.getInstance().creat(MineApi.class)
                        .yqqSmsAdd(GsonExtensionsKt.getRequestBody(new Gson(), yqqAddBean));
        // Loading is shown before subscribing and hidden in both callbacks.
        mListener.h5ShowLoading();
        // Tracked so onDestroy can drop the request if the page goes away first.
        addDispose(
                RetrofitServiceManager.getInstance().toSubscribeWith(observable, new OnSuccessAndFaultObserver<>(
                        new OnCommonLoadDataListener<YqqSendResultBean>() {
                            @Override
                            public void onFailure(String msg, boolean isNetWork) {
                                mListener.h5HideLoading();
                                MyToastUtil.showNetWorkDefaultMsg(msg, isNetWork);
                            }

                            @Override
                            public void onSuccess(YqqSendResultBean result, String msg) {
                                mListener.h5HideLoading();
                                // A null result only hides loading; the page stays open.
                                if (null == result) return;
                                String businessType;
                                String businessId;
                                YqqPayBean unionPay = result.getUnionPay();
                                Bundle bundle = new Bundle();
                                // orderType 7 with the pay bean's business id and type opens the
                                // order detail screen for payment.
                                bundle.putInt("orderType", 7);
                                businessId = unionPay.getBusinessId();
                                businessType = unionPay.getBusinessType();
                                bundle.putString("businessId", businessId);
                                bundle.putString("businessType", businessType);
                                SkipRouterUtil.skip("/mine/order/with/detail", bundle);
                                // Posts the finish tag other pages watch, then closes this one;
                                // the new screen was already routed above.
                                MyEventUtils.post(new CommonEvent.finishActivityEvent("yqqCustom"));
                                mListener.closePage();
                            }
                        })));
    }

    private void showCancelAppDialog(String id) {
        XPopup.Builder builder = new XPopup.Builder(mActivity);
        // The dialog cannot be dismissed by an outside touch or the back key, so the user must
        // pick a button.
        builder
                .hasBlurBg(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasNavigationBar(true);
        // Arguments are title, message, cancel text, confirm text, confirm listener, no cancel
        // listener, and cancel button shown; only confirm runs realCancel.
        ConfirmPopupView cancelDialog = builder.asConfirm("提示", "是否取消发送？", "取消", "确定",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        realCancel(id);
                    }
                }, null, false);
        cancelDialog.show();
    }

    private void realCancel(String id) {
        // Cancels order id with the fixed type "cloud_family_send".
        Observable<BaseGkfwtcResponse<Object>> observable = RetrofitServiceManager.getInstance().creat(MineApi.class)
                .cancelOrder(id, "cloud_family_send");
        mListener.h5ShowLoading();
        addDispose(
                RetrofitServiceManager.getInstance()
                        .toSubscribeWith(observable, new OnSuccessAndFaultObserver<>(
                                new OnCommonLoadDataListener<Object>() {
                                    @Override
                                    public void onFailure(String msg, boolean isNetWork) {
                                        mListener.h5HideLoading();
                                        MyToastUtil.showNetWorkDefaultMsg(msg, isNetWork);
                                    }

                                    @Override
                                    public void onSuccess(Object result, String msg) {
                                        mListener.h5HideLoading();
                                        // After closing, routes to "/yqq/main" with tab 1.
                                        MyEventUtils.post(new CommonEvent.finishActivityEvent("yqqCustom"));
                                        mListener.closePage();
                                        MyToastUtil.show("取消发送成功");
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("tab", 1);
                                        SkipRouterUtil.skip("/yqq/main", bundle);
                                    }
                                }))
        );
    }

    private void handleFirmRich(String params, ApiCallback callback) {
        try {
            // Callback and code 104 are stored before parsing, and the route passes the activity
            // and 104 so the result comes back to onActivityResult.
            mApiCallback = callback;
            mRequestCode = 104;
            JSONObject jsonObject = new JSONObject(params);
            JSONObject json = jsonObject.getJSONObject("params");
            String remark = GkUtils.gkOptString(json, "remark", "");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("uid", remark);
            // type 2 and the current remark under "uid" open the rich editor; it returns the
            // edited text in its own "uid" extra.
            SkipRouterUtil.skip("/srls/decs_rich", bundle, mActivity, 104);
        } catch (Exception e) {
            callback.onResult(packageResultData(-1, null));
        }
    }

}
