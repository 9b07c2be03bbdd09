/*
 * Keeps a local copy of public service accounts and their menus in the tables t_public_service and
 * t_public_service_menu, and feeds it to the IM kit. At init it registers a profile provider, a
 * receive-message router for PublicServiceInfoUpdateMessage and a menu click listener. Server
 * fetches run over the dispatcher's HTTP helper and write rows back unless the id is in
 * deletePublicService, the set of removed or disabled ids that those messages fill and that
 * relogin, inactivity and logout clear. When a fetch fails, lookups fall back to the database
 * rows. The sync step sends the stored version so the server returns only changes since then.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.PublicServiceInfoUpdateMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.PublicServiceMenuInfo;
import cn.rongcloud.rce.lib.model.SearchAppInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalPublicServiceSubscriptionsList;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.EscapeUtil;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.feature.publicservice.IPublicServiceMenuClickListener;
import io.rong.imkit.feature.publicservice.PublicServiceManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.publicservice.model.PublicServiceMenu;
import io.rong.imlib.publicservice.model.PublicServiceMenuItem;
import io.rong.imlib.publicservice.model.PublicServiceProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 公众号任务类
 */
public class PublicServiceTask extends ITask {
    /**
     * Filled by String.format with the stored sync version, for example version 0 gives
     * "/apps/subscriptions/apps?menu=1&update_dt=0"; menu=1 asks for menu data with each entry.
     */
    private static final String APPS_SUBSCRIPTIONS_LIST = "/apps/subscriptions/apps?menu=1&update_dt=%s";
    /**
     * Filled with the service id; getPublicServiceInfoFromServer reads the single service, with
     * its menu, from this path.
     */
    private static final String APPS_INFO = "/apps/%s?menu=1";
    private static final String APPS_MENU = "/apps/%s/menu";

    /**
     * Private so getInstance is the only way to reach the object.
     */
    private PublicServiceTask() {
    }

    /**
     * Holder idiom: sInstance is built when getInstance first touches this class, and the JVM's
     * class initialisation makes that happen once.
     */
    private static class SingletonHolder {
        static PublicServiceTask sInstance = new PublicServiceTask();
    }

    @Override
    protected void onInit(Context context, final TaskDispatcher taskDispatcher) {
        // The registrations below rely on taskDispatcher and context set up by the base onInit, so
        // it must run first.
        super.onInit(context, taskDispatcher);

        /**
         * IM 使用、同步的接口
         */
        RongIM.setPublicServiceProfileProvider(new PublicServiceManager.PublicServiceProfileProvider() {
            @Override
            /**
             * 异步获得
             */
            public PublicServiceProfile getPublicServiceProfile(Conversation.PublicServiceType publicServiceType, String targetId) {
                return getPublicServiceProfileSyncToIM(publicServiceType, targetId);
            }

            @Override
            public PublicServiceProfile getPublicServiceProfileFromDb(Conversation.PublicServiceType publicServiceType, String targetId) {
                return PublicServiceTask.getInstance().getPublicServiceProfile(targetId);
            }
        });

        /**
         * 处理公众号信息更新消息
         */
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {

            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof PublicServiceInfoUpdateMessage) {
                    PublicServiceInfoUpdateMessage infoUpdateMessage = (PublicServiceInfoUpdateMessage) message.getContent();
                    final String targetId = infoUpdateMessage.getTargetId();
                    switch (infoUpdateMessage.getInfoType()) {
                        // A state message toggles a service: disabling marks the id deleted, then
                        // drops its conversation and service row; enabling unmarks it and
                        // refetches it so the row is written again.
                        case PUBLIC_SERVICE_STATE:
                            if (!infoUpdateMessage.getEnable()) {
                                // 添加到删除列表
                                deletePublicService.add(targetId);
                                onAppDisabled(targetId);
                            } else {
                                // 从删除列表中移除
                                deletePublicService.remove(targetId);
                                addApp(targetId);
                            }
                            break;
                        // A change message with action "add" acts like enabling; "del" marks the
                        // id, deletes the service row and removes the conversation. Any other
                        // action does nothing.
                        case PUBLIC_SERVICE_CHANGE:
                            if ("add".equals(infoUpdateMessage.getAction())) {
                                deletePublicService.remove(targetId);
                                addApp(targetId);
                            } else if ("del".equals(infoUpdateMessage.getAction())) {
                                // 添加到删除列表
                                deletePublicService.add(targetId);

                                // 删除公众号信息
                                deletePublicServiceInfo(targetId);

                                // 删除对话
                                IMCenter.getInstance().removeConversation(Conversation.ConversationType.APP_PUBLIC_SERVICE,
                                        targetId, null);
                            }
                            break;
                        default:
                            break;
                    }

                    // 发送消息, 启用与不启用公众号
                    if (left == 0) {
                        EventBus.getDefault().post(new Event.PublicServiceDisabledEvent(infoUpdateMessage.getTargetId(),
                                infoUpdateMessage.getEnable()));
                    }
                    return true;
                }
                return false;
            }
        });

        /**
         * 拦截公众号中菜单点击事件的处理，拦截后不会继续跳转 url
         */
        PublicServiceManager.getInstance().setPublicServiceMenuClickListener(new IPublicServiceMenuClickListener() {
            @Override
            public boolean onClick(Conversation.ConversationType conversationType,
                                   String targetId,
                                   PublicServiceMenuItem menuItem) {
                // The menu item, with its conversation type and target id, goes out on the
                // EventBus for a subscriber to handle.
                EventBus.getDefault().post(new Event.StartToWebViewAcEvent(conversationType, targetId, menuItem));

                // 拦截点击事件时不会再跳转 url
                return true;
            }
        });
    }

    /**
     * 异步获取公众号信息，获取后刷新 IM 中的公众号信息；直接返回 null
     */
    public PublicServiceProfile getPublicServiceProfileSyncToIM(Conversation.PublicServiceType publicServiceType, String targetId) {
        getInstance().getPublicServiceProfile(publicServiceType, targetId, new SimpleResultCallback<PublicServiceProfile>() {
            @Override
            public void onSuccessOnUiThread(PublicServiceProfile profile) {
                if (profile != null) {
                    PublicServiceManager.getInstance().refreshPublicServiceProfile(profile);
                    EventBus.getDefault().post(new Event.OnUpdateConversationListEvent());
                }
            }
        });
        return null;
    }

    @Override
    protected void onReLogin(ReLoginType reLoginType) {
        deletePublicService.clear();
        super.onReLogin(reLoginType);
    }

    @Override
    protected void onInactive() {
        deletePublicService.clear();
        super.onInactive();
    }

    @Override
    protected void onLogout() {
        deletePublicService.clear();
        super.onLogout();
    }

    public static PublicServiceTask getInstance() {
        return PublicServiceTask.SingletonHolder.sInstance;
    }

    /**
     * An empty id returns at once without calling callback. A successful non-null reply is written
     * through savePublicServiceSubscriptionsList as a one-item list, so both the service row and
     * its menu row are stored, unless the id is marked deleted. The caller is still told in either
     * case, while a null reply reaches nobody.
     */
    public void getPublicServiceInfoFromServer(String id, final Callback<PublicServiceInfo> callback) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String url = String.format(APPS_INFO, id);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<PublicServiceInfo>() {
            @Override
            public void onSuccess(PublicServiceInfo domain) {
                if (domain != null) {
                    if (!deletePublicService.contains(domain.getId())) {
                        List<PublicServiceInfo> list = new ArrayList<>(1);
                        list.add(domain);
                        savePublicServiceSubscriptionsList(list);
                    }
                    if (callback != null) {
                        callback.onSuccess(domain);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 外部调用
     */
    public void getPublicServiceInfo(final String targetId, final SimpleResultCallback<PublicServiceInfo> callback) {
        if (TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException("public service id is empty : ");
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                //从服务器获取
                getPublicServiceInfoFromServer(targetId, new Callback<PublicServiceInfo>() {
                    @Override
                    public void onSuccess(PublicServiceInfo domain) {
                        if (callback != null) {
                            callback.onSuccess(domain);
                            PublicServiceProfile psp = transferToProfile(domain);
                            RongIM.getInstance().refreshPublicServiceProfile(psp);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        // The database row holds only id, name, portrait, description and home
                        // page, so the fallback result has no menu, state or type.
                        PublicServiceInfo publicServiceInfo = getPublicServiceInfoFromDb(targetId);
                        if (publicServiceInfo != null && callback != null) {
                            callback.onSuccess(publicServiceInfo);
                            PublicServiceProfile psp = transferToProfile(publicServiceInfo);
                            RongIM.getInstance().refreshPublicServiceProfile(psp);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the IM profile from server data. A menu is attached only when menuInfo exists,
     * menuEnable is true and the content is non-empty JSON. Malformed JSON prints the stack trace
     * and leaves the profile without a menu, while a null portrait URL becomes Uri.parse("").
     */
    public PublicServiceProfile transferToProfile(PublicServiceInfo domain) {
        if (domain == null) {
            return null;
        }
        PublicServiceProfile profile = new PublicServiceProfile();
        profile.setTargetId(domain.getId());
        profile.setName(domain.getName());
        profile.setIntroduction(domain.getDescription());
        if (domain.getMenuInfo() != null && domain.getMenuInfo().isMenuEnable()){
            String menuContent = domain.getMenuInfo().getMenuContent();
            if (!TextUtils.isEmpty(menuContent)) {
                try {
                    profile.setMenu(new PublicServiceMenu(new JSONArray(menuContent)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (domain.getPortraitUrl() == null) {
            profile.setPortraitUri(Uri.parse(""));
        } else {
            profile.setPortraitUri(Uri.parse(domain.getPortraitUrl()));
        }
        profile.setPublicServiceType(Conversation.ConversationType.APP_PUBLIC_SERVICE);
        return profile;
    }

    @Override
    protected void onPrepareSyncData(final UserType curUserType,
                                     final SyncDataResultCallback syncDataResultCallback) {
        // Without a database there is no version to send, so the sync ends at once with UNKNOWN
        // and version 0.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            taskDispatcher.handleSyncResult(syncDataResultCallback, this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        // The version passed to handleSyncResult is this value, read before the request, not the
        // update_dt the server sends back.
        final long psVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.PUBLIC_SERVICE);
        // 从服务器获取同步历史公众号列表
        getPublicServiceSubscriptionsList(psVersion, new Callback<List<PublicServiceInfo>>() {
            @Override
            public void onSuccess(List<PublicServiceInfo> publicServiceInfoList) {
                taskDispatcher.handleSyncResult(syncDataResultCallback, PublicServiceTask.this,
                        psVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                taskDispatcher.handleSyncResult(syncDataResultCallback, PublicServiceTask.this,
                        psVersion, errorCode);
            }
        });
    }

    public PublicServiceInfo getPublicServiceInfoFromDb(String targetId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPublicServiceInfoFromDb db is not init");
            return null;
        }
        PublicServiceInfo domain = null;
        String sql = "SELECT " + "t_public_service.uid,\n" +
                "       t_public_service.name,\n" +
                "       t_public_service.portrait_url,\n" +
                "       t_public_service.description, \n" +
                "       t_public_service.home_page_url \n" +
                "FROM t_public_service\n" +
                "WHERE t_public_service.uid = ? ";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{targetId});

        if (cursor.moveToFirst()) {
            domain = new PublicServiceInfo();
            domain.setId(cursor.getString(0));
            domain.setName(cursor.getString(1));
            domain.setPortraitUrl(cursor.getString(2));
            domain.setDescription(cursor.getString(3));
            domain.setHomePageUrl(cursor.getString(4));
        }
        cursor.close();
        return domain;
    }

    /**
     * On a non-null reply the server's update_dt is stored as the next version before the list is
     * saved, and the callback gets the list or null.
     */
    private void getPublicServiceSubscriptionsList(final long psVersion, final Callback<List<PublicServiceInfo>> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPublicServiceSubscriptionsList db is not init");
            return;
        }
        final String url = String.format(APPS_SUBSCRIPTIONS_LIST, psVersion);
        taskDispatcher.getHttpClientHelper().get(url,
                new HttpClientHelper.Callback<InternalPublicServiceSubscriptionsList>() {
                    @Override
                    public void onSuccess(final InternalPublicServiceSubscriptionsList data) {
                        if (data != null) {
                            // 保存订阅列表版本号
                            VersionHelper.setVersion(taskDispatcher.getDbHelper(),
                                    VersionHelper.ServiceType.PUBLIC_SERVICE, data.getUpdateDt());

                            // 保存订阅列表
                            savePublicServiceSubscriptionsList(data.getPublicServiceInfoList());
                        }
                        if (callback != null) {
                            callback.onSuccess(data != null ? data.getPublicServiceInfoList() : null);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Writes every entry in one transaction, reusing two compiled statements with clearBindings
     * between items. INSERT OR REPLACE lets a repeated fetch overwrite the existing row instead of
     * failing. A null list writes nothing.
     */
    private void savePublicServiceSubscriptionsList(final List<PublicServiceInfo> publicServiceInfoList) {
        if (publicServiceInfoList == null) {
            return;
        }

        final SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        try {
        SQLiteStatement infoStatement = database.compileStatement("INSERT OR REPLACE INTO t_public_service(uid, name, portrait_url, description, state, create_dt, update_dt, type, home_page_url, name_pinyin_initial, name_pinyin_full) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        SQLiteStatement menuStatement = database.compileStatement("INSERT OR REPLACE INTO t_public_service_menu(uid, menu, menu_enable, input_enable, update_dt) VALUES(?, ?, ?, ?, ?)");
        for (PublicServiceInfo domain : publicServiceInfoList) {
            infoStatement.clearBindings();
            String name = domain.getName();
            // Pinyin initials and full pinyin of the name are stored in name_pinyin_initial and
            // name_pinyin_full, so a LIKE search can match either form.
            String initialSearchableString = SearchUtils.initialSearchableString(name);
            String fullSearchableString = SearchUtils.fullSearchableString(name);
            infoStatement.bindString(1, domain.getId());
            infoStatement.bindString(2, name);
            // Null portrait and description are stored as empty strings, which the readers turn
            // into Uri.parse("") or pass through.
            infoStatement.bindString(3, domain.getPortraitUrl() == null ? "" : domain.getPortraitUrl());
            infoStatement.bindString(4, domain.getDescription() == null ? "" : domain.getDescription());
            infoStatement.bindLong(5, domain.getState().getValue());
            infoStatement.bindLong(6, domain.getCreateDt());
            infoStatement.bindLong(7, domain.getUpdateDt());
            infoStatement.bindLong(8, domain.getType().getValue());
            infoStatement.bindString(9, domain.getHomePageUrl());
            infoStatement.bindString(10, initialSearchableString);
            infoStatement.bindString(11, fullSearchableString);
            infoStatement.executeInsert();

            // Entries without menuInfo leave any existing menu row unchanged; empty menu content
            // is stored as "".
            if (domain.getMenuInfo() != null) {
                PublicServiceMenuInfo menuInfo = domain.getMenuInfo();
                menuStatement.clearBindings();
                menuStatement.bindString(1, menuInfo.getId());
                menuStatement.bindString(2, TextUtils.isEmpty(menuInfo.getMenuContent()) ? "" : menuInfo.getMenuContent());
                menuStatement.bindLong(3, menuInfo.isMenuEnable() ? 1 : 0);
                menuStatement.bindLong(4, menuInfo.isInputEnable() ? 1 : 0);
                menuStatement.bindLong(5, menuInfo.getUpdateDt());
                menuStatement.executeInsert();
            }
        }
        infoStatement.close();
        menuStatement.close();
        database.setTransactionSuccessful();
        } finally {
        // endTransaction commits only after setTransactionSuccessful has run; if any bind throws
        // before that, the batch is rolled back instead.
        database.endTransaction();
        }
    }

    private void getPublicServiceMenuInfoFromServer(final String id, final Callback<PublicServiceMenuInfo> callback) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        final String url = String.format(APPS_MENU, id);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<PublicServiceMenuInfo>() {
            @Override
            public void onSuccess(PublicServiceMenuInfo data) {
                if (data != null) {
                    savePublicServiceMenuInfo(data);
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Writes only the service row, in a transaction of its own. It is called from addApp and from
     * the profile fetch, each after checking the deleted-id set.
     */
    private void savePublicServiceInfo(final PublicServiceInfo serviceInfo) {

        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        SQLiteStatement statement = database.compileStatement("" +
                "INSERT OR REPLACE INTO t_public_service(uid, name, portrait_url, description, state, create_dt, update_dt, type, home_page_url, name_pinyin_initial, name_pinyin_full) " +
                "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        statement.clearBindings();
        statement.bindString(1, serviceInfo.getId());
        statement.bindString(2, serviceInfo.getName());
        statement.bindString(3, serviceInfo.getPortraitUrl() == null ? "" : serviceInfo.getPortraitUrl());
        statement.bindString(4, serviceInfo.getDescription() == null ? "" : serviceInfo.getDescription());
        statement.bindLong(5, serviceInfo.getState().getValue());
        statement.bindLong(6, serviceInfo.getCreateDt());
        statement.bindLong(7, serviceInfo.getUpdateDt());
        statement.bindLong(8, serviceInfo.getType().getValue());
        statement.bindString(9, serviceInfo.getHomePageUrl());
        statement.bindString(10, SearchUtils.initialSearchableString(serviceInfo.getName()));
        statement.bindString(11, SearchUtils.fullSearchableString(serviceInfo.getName()));
        statement.executeInsert();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    private void savePublicServiceMenuInfo(final PublicServiceMenuInfo menuInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "savePublicServiceMenuInfo db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        SQLiteStatement statement = database.compileStatement("" +
                "INSERT OR REPLACE INTO t_public_service_menu(uid, menu, menu_enable, input_enable, update_dt) " +
                "VALUES(?, ?, ?, ?, ?)");
        statement.clearBindings();
        statement.bindString(1, menuInfo.getId());
        statement.bindString(2, menuInfo.getMenuContent());
        statement.bindLong(3, menuInfo.isMenuEnable() ? 1 : 0);
        statement.bindLong(4, menuInfo.isInputEnable() ? 1 : 0);
        statement.bindLong(5, menuInfo.getUpdateDt());
        statement.executeInsert();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * A null callback returns before any work is queued, since the result would have nowhere to
     * go. On success the profile is built with the same rules as transferToProfile. On failure the
     * joined database rows answer, and onFail is reported only when no row exists.
     */
    public void getPublicServiceProfile(Conversation.PublicServiceType type, final String targetId, final SimpleResultCallback<PublicServiceProfile> callback) {

        if (callback == null)
            return;
        //切换线程
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                //从服务器获取
                getPublicServiceInfoFromServer(targetId, new Callback<PublicServiceInfo>() {
                    @Override
                    public void onSuccess(PublicServiceInfo domain) {
                        if (domain != null) {
                            //处理转换
                            PublicServiceProfile profile = new PublicServiceProfile();
                            profile.setTargetId(domain.getId());
                            profile.setName(domain.getName());
                            profile.setIntroduction(domain.getDescription());
                            profile.setPortraitUri(domain.getPortraitUrl() == null ? Uri.parse("") : Uri.parse(domain.getPortraitUrl()));
                            if (domain.getMenuInfo() != null && domain.getMenuInfo().isMenuEnable()) {
                                String menuContent = domain.getMenuInfo().getMenuContent();
                                if (!TextUtils.isEmpty(menuContent)) {
                                    try {
                                        profile.setMenu(new PublicServiceMenu(new JSONArray(menuContent)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            profile.setPublicServiceType(Conversation.ConversationType.APP_PUBLIC_SERVICE);
                            // The service row is saved only when its id is not in
                            // deletePublicService. The menu row from that earlier save stays as it is.
                            if (!deletePublicService.contains(domain.getId())) {
                                savePublicServiceInfo(domain);
                            }
                            callback.onSuccess(profile);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        PublicServiceProfile psp = getPublicServiceProfile(targetId);
                        if (psp == null) {
                            callback.onFail(errorCode);
                        } else {
                            callback.onSuccess(psp);
                        }
                    }
                });
            }
        });
    }

    /**
     * The LEFT JOIN still returns services that have no menu row; their menu columns come back
     * empty, so no menu is attached. No matching row gives null.
     */
    private PublicServiceProfile getPublicServiceProfile(String targetId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPublicServiceProfile db is not init");
            return null;
        }
        PublicServiceProfile profile = null;
        String sql = "SELECT " + "t_public_service.uid,\n" +
                "       t_public_service.name,\n" +
                "       t_public_service.portrait_url,\n" +
                "       t_public_service.description,\n" +
                "       t_public_service_menu.menu,\n" +
                "       t_public_service_menu.menu_enable,\n" +
                "       t_public_service_menu.input_enable\n" +
                "FROM t_public_service\n" +
                "LEFT JOIN t_public_service_menu ON t_public_service.uid = t_public_service_menu.uid\n" +
                "WHERE t_public_service.uid = ? ";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{targetId});

        if (cursor.moveToFirst()) {
            profile = new PublicServiceProfile();
            profile.setTargetId(cursor.getString(0));
            profile.setName(cursor.getString(1));
            String url = cursor.getString(2);
            profile.setPortraitUri(url == null ? Uri.parse("") : Uri.parse(url));
            profile.setIntroduction(cursor.getString(3));
            profile.setPublicServiceType(Conversation.ConversationType.APP_PUBLIC_SERVICE);
            // Only a stored menu_enable of 1 attaches the menu, and bad JSON leaves the profile
            // without one, as in transferToProfile.
            boolean isEnable = cursor.getInt(5) == 1;
            if (isEnable) {
                String menuContent = cursor.getString(4);
                if (!TextUtils.isEmpty(menuContent)) {
                    try {
                        profile.setMenu(new PublicServiceMenu(new JSONArray(menuContent)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        cursor.close();
        return profile;
    }

    /**
     * 设置公众号 menu 项是否显示
     */
    public boolean isExtensionEnable(String targetId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isExtensionEnable db is not init");
            return false;
        }
        if (TextUtils.isEmpty(targetId)) {
            return false;
        }

        String sql = "" +
                "SELECT t_public_service_menu.menu_enable, \n" +
                "t_public_service_menu.input_enable \n" +
                "FROM t_public_service_menu\n" +
                "WHERE t_public_service_menu.uid = ? ";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{targetId});
        boolean isMenuEnable = false;
        boolean isInputEnable = false;
        if (cursor.moveToFirst()) {
            isMenuEnable = cursor.getInt(0) == 1;
            isInputEnable = cursor.getInt(1) == 1;
        }
        cursor.close();
        return isMenuEnable || isInputEnable;
    }

    /**
     * The conversation is removed and then the service row is deleted; the menu row is left as it
     * is.
     */
    private void onAppDisabled(String targetId) {
        IMCenter.getInstance().removeConversation(Conversation.ConversationType.APP_PUBLIC_SERVICE,
                targetId, null);
        // 启用会已添加公众号，停用要删除公众号
        deletePublicServiceInfo(targetId);
    }

    /**
     * Goes through getPublicServiceInfo, so the fetch runs on the work handler and a server
     * failure falls back to the stored row. The set is checked again on reply, because a disable
     * or delete message may have arrived while the request was out.
     */
    private void addApp(String targetId) {
        getPublicServiceInfo(targetId, new SimpleResultCallback<PublicServiceInfo>() {
            @Override
            public void onSuccessOnUiThread(PublicServiceInfo domain) {
                // 如果在获取时未收到过删除通知，保存公众号信息
                if (!deletePublicService.contains(domain.getId())) {
                    savePublicServiceInfo(domain);
                }
            }
        });
    }

    /**
     * Deletes only from t_public_service, so isExtensionEnable still reads the
     * t_public_service_menu row for this id.
     */
    private void deletePublicServiceInfo(final String id) {
        taskDispatcher.getDbHelper().getWritableDatabase().delete("t_public_service",
                "uid = ?", new String[]{id});
    }

    /**
     * 已删除或停用的公众号 id
     * 获取公众号信息时，不在此列表中的才保存
     */
    private Set<String> deletePublicService = new HashSet<>();

    public void searchApp(final String keyword, final SimpleResultCallback<List<SearchAppInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchAppInfo> data = new ArrayList<>();
                    callback.onSuccess(data);
                }
            }
        });
    }

    private List<SearchAppInfo> searchAppFromDb(final String keyword) {
        // 处理数据库 like 模糊匹配特殊符号
        List<SearchAppInfo> list = new ArrayList<>();
        String safeKeyword = EscapeUtil.escapeChar(keyword);
        String safeKeyword1 = "%" + safeKeyword + "%";
        String safeKeyword2 = "%" + safeKeyword + "%";
        String safeKeyword3 = "%$" + safeKeyword + "%";
        String sql = "SELECT uid, name, portrait_url, home_page_url FROM t_public_service WHERE state = 0 AND" +
                " (name LIKE ? OR name_pinyin_initial LIKE ? OR name_pinyin_full LIKE ?) ORDER BY type, create_dt ASC";
        SQLiteDatabase readableDatabase = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{safeKeyword1, safeKeyword2, safeKeyword3});
        while (cursor.moveToNext()) {
            SearchAppInfo searchAppInfo = new SearchAppInfo();
            searchAppInfo.setTargetId(cursor.getString(0));
            String name = cursor.getString(1);
            searchAppInfo.setName(name);
            searchAppInfo.setPortraitUrl(cursor.getString(2));
            searchAppInfo.setHomePageUrl(cursor.getString(3));
            final SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, safeKeyword);
            if (range != null) {
                searchAppInfo.setNameMatchStart(range.getStart());
                searchAppInfo.setNameMatchEnd(range.getEnd() + 1);
            }
            list.add(searchAppInfo);
        }
        cursor.close();
        return list;
    }

    public void getPublicServiceInfoList(final List<String> publicServiceIds,
                                         final Callback<List<PublicServiceInfo>> callback) {
        if (publicServiceIds == null || publicServiceIds.size() == 0) {
            List<PublicServiceInfo> info = new ArrayList<>();
            if (callback != null) {
                callback.onSuccess(info);
            }
            return;
        }

        if (callback != null) {
            callback.onSuccess(new ArrayList<PublicServiceInfo>());
        }
    }

    private List<PublicServiceInfo> getPublicServiceInfoList(List<String> publicServiceIds) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");
        for (int i = 0; i < publicServiceIds.size(); i++) {
            if (i > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append("?");
        }
        stringBuilder.append(")");
        String sql = "SELECT " + "t_public_service.uid,\n" +
                "       t_public_service.name,\n" +
                "       t_public_service.portrait_url,\n" +
                "       t_public_service.description, \n" +
                "       t_public_service.home_page_url \n" +
                "FROM t_public_service\n" +
                "WHERE t_public_service.uid IN " + stringBuilder.toString();
        SQLiteDatabase readableDatabase = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(sql, publicServiceIds.toArray(new String[0]));
        List<PublicServiceInfo> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            PublicServiceInfo info = new PublicServiceInfo();
            info.setId(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setPortraitUrl(cursor.getString(2));
            info.setDescription(cursor.getString(3));
            info.setHomePageUrl(cursor.getString(4));
            list.add(info);
        }
        cursor.close();
        return list;
    }

}
