/*
 * Turns a service-module entry into a navigation. It first checks the module path and, for one
 * entry point, the maintenance state. A path starting with "app:" is looked up in the static route
 * table and sent to a local router destination, gated by moduleSkipType: no check, login, login
 * plus identity binding, a remote correctional-detail lookup, or a stored family/phone status. Any
 * other path is treated as a web page: the "h5:" marker is stripped, stored user fields are
 * appended and the in-app web route opens. The shared state is mRouterHashMap, filled once in
 * init, plus values read from and written to the MmkvUtil stores "gkfwtc" and "gkfwtc_prison".
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import cn.rongcloud.rce.kit.bean.LoginResponse
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.agk.bean.CorrectionalDetail
import cn.rongcloud.widget.LoadingDialog

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.config.LoginNavigationGkfwtcCallbackImpl
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.platform.utils.BundleUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

import kotlin.jvm.JvmStatic

object ModuleSkipUtils {
    /**
     * Keys are full module paths including the "app:" prefix, and values are router destinations.
     * Lookups need an exact, case-sensitive match. Several keys share one destination; for
     * example, four of them map to "/gkty/main". The map is a public mutable var, so code outside
     * this object can add or replace routes.
     */
    var mRouterHashMap = HashMap<String, String>()

    /**
     * Only DEV_TYPE_APP decides the branch. A path that does not start with "app:" takes the web
     * branch whether or not it starts with "h5:".
     */
    private const val DEV_TYPE_H5: String = "h5:"
    private const val DEV_TYPE_APP: String = "app:"

    /**
     * Runs when the object is first accessed, so the table is filled before any lookup in
     * getRealPathFromModulePath.
     */
    init {
        mRouterHashMap["app:/module/more"] = "/gkfwtc/app_store"
        mRouterHashMap["app:/module/gkhw"] = "/gkhw/metting_search"
        mRouterHashMap["app:/module/gktz"] = "/gkfwtc/pin"

        mRouterHashMap["app:/module/ksdh"] = "/prison/main"

        mRouterHashMap["app:/module/sqjz"] = "/sqjz/main"
        mRouterHashMap["app:/module/xcts"] = "/xcts/main"
        mRouterHashMap["app:/module/gkdx"] = "/gkdx/main"
        mRouterHashMap["app:/module/ygjy"] = "/ygjy/service"
        mRouterHashMap["app:/module/sphjhz"] = "/sphjhz/main"
        mRouterHashMap["app:/module/gyxx"] = "/gyxx/main"
        mRouterHashMap["app:/module/gkhy"] = "/gkhy/main"
        mRouterHashMap["app:/module/srls"] = "/srls/main"
        mRouterHashMap["app:/module/gkyf"] = "/gkty/main"
        mRouterHashMap["app:/module/gkzb"] = "/live/main"
        mRouterHashMap["app:/module/wjzs"] = "/gkty/file/helper/list"
        mRouterHashMap["app:/module/yqq"] = "/yqq/main"
        mRouterHashMap["app:/module/gksq"] = "/gkty/main"
        mRouterHashMap["app:/module/gkmg"] = "/gkty/main"
        mRouterHashMap["app:/module/gktyxm"] = "/gkty/main"
        mRouterHashMap["app:/module/qqdhrz"] = "/prison/family_register"
        mRouterHashMap["app:/module/gkkshj"] = "/prison/kshj_main"
        mRouterHashMap["app:/module/xmgl"] = "/xmgl/project/list"
        mRouterHashMap["app:/module/yczl"] = "/prison/doctor_main"
    }

    /**
     * 是否存在本地模块路由
     */
    private fun isAppModule(modulePath: String): Boolean {
        // The prefix test is case-sensitive, so "App:/module/more" would be treated as a web path.
        return modulePath.startsWith(DEV_TYPE_APP)
    }

    /**
     * 从modulePath中获取到真实路径
     */
    private fun getRealPathFromModulePath(modulePath: String): String {
        // Returns "" instead of null for an unknown key. handleModuleSkipType treats the blank
        // result as a module this build cannot open and shows a toast.
        return if (mRouterHashMap.containsKey(modulePath)) {
            mRouterHashMap.get(modulePath)!!
        } else {
            ""
        }
    }

    /**
     * 功能列表跳转
     */
    fun handleModuleSkip(
        context: Context,
        serviceModuleEntity: ServiceModuleEntity,
        sourcePath: String
    ) {
        // A null or blank path stops here with a toast, so every later step works with a path that
        // has content.
        if (serviceModuleEntity.modulePath.isNullOrBlank()) {
            MyToastUtil.show("跳转路径获取异常，请稍后重试")
            return
        }
        //应用是否升级维护中的状态判断
        if (serviceModuleEntity.moduleState == 0) {
            MyToastUtil.show("应用升级维护中")
            return
        }
        handleModuleSkipReal(context, serviceModuleEntity, sourcePath)
    }

    /**
     * 社区矫正人员页面跳转
     */
    fun handleModuleSkipSq(
        context: Context,
        serviceModuleEntity: ServiceModuleEntity,
        sourcePath: String
    ) {
        // Unlike handleModuleSkip, there is no moduleState check here, so a module in state 0
        // still opens through this entry point.
        if (serviceModuleEntity.modulePath.isNullOrBlank()) {
            MyToastUtil.show("跳转路径获取异常，请稍后重试")
            return
        }
        handleModuleSkipReal(context, serviceModuleEntity, sourcePath)

    }

    private fun handleModuleSkipReal(
        context: Context,
        serviceModuleEntity: ServiceModuleEntity,
        sourcePath: String
    ) {
        if (isAppModule(serviceModuleEntity.modulePath)) {
            handleModuleSkipType(context, serviceModuleEntity, sourcePath)
        } else {
            //h5路由拼接用户参数后跳转网页
            //h5路径
            val bundle = Bundle()
            // replace removes every occurrence of "h5:" anywhere in the path, not just the leading
            // one, and matches case-sensitively. Example: "h5:/news/list" becomes "/news/list",
            // and webUrl is URL_GKWEB_BASE followed by "/news/list".
            val h5Path = serviceModuleEntity.modulePath.replace(
                DEV_TYPE_H5,
                "",
                false
            )
            val webUrl = GkfwtcCommonConfig.URL_GKWEB_BASE + h5Path

            //用户名，手机号，姓名等参数
            val userName = MmkvUtil.getString(
                "gkfwtc",
                "user_user_name",
                ""
            )
            val phone = MmkvUtil.getString(
                "gkfwtc",
                "user_phone_number", ""
            )
            val nickName = MmkvUtil.getString(
                "gkfwtc",
                "user_nick_name", ""
            )

            // The separator depends on whether h5Path already has a query. Example: "/a?x=1" gives
            // base+"/a?x=1&userId=…", while "/a" gives base+"/a?userId=…".
            val url = if (h5Path.contains("?")) {
                "$webUrl&userId=$userName&phone=$phone&name=$nickName"
            } else {
                "$webUrl?userId=$userName&phone=$phone&name=$nickName"
            }
            bundle.putString("web_url", url)

            //标题
            bundle.putString("web_title", serviceModuleEntity.moduleName)
            //跳转页面
            SkipRouterUtil.skipGreen(
                "/mine/web/main",
                bundle
            )
        }
    }

    /**
     * 本地路由跳转
     */
    private fun handleModuleSkipType(
        context: Context,
        serviceModuleEntity: ServiceModuleEntity,
        sourcePath: String
    ) {
        // The result is never null; a blank value means the path has no entry in mRouterHashMap.
        val realPathFromModulePath =
            getRealPathFromModulePath(serviceModuleEntity.modulePath)
        if (realPathFromModulePath.isNullOrBlank()) {
            MyToastUtil.show("请升级到最新版本")
            return
        }

        //狱医诊疗-特殊处理
        if (serviceModuleEntity.modulePath == "app:/module/yczl") {
            val key = MmkvUtil.getString(
                "gkfwtc",
                "user_user_jail_doctor",
                ""
            )
            if (key == "passed") {
                handleNeedLoginSkip(
                    context,
                    sourcePath,
                    "/prison/doctor_main",
                    getInitSkipBundle(serviceModuleEntity)
                )
                return
            }
            val bundle = getInitSkipBundle(serviceModuleEntity)
            bundle.putString("isStatusPending", key)

            handleNeedLoginSkip(
                context,
                sourcePath,
                "/prison/doctor_register",
                bundle
            )
            return
        }

        // A skip type outside 0, 1, 2, 3 and 5, for example 4, matches no branch: nothing opens
        // and no message is shown.
        when (serviceModuleEntity.moduleSkipType) {
            0 -> {
                //无需任何判断
                SkipRouterUtil.skipGreen(
                    realPathFromModulePath, getInitSkipBundle(serviceModuleEntity)
                )
            }

            1 -> {
                //只需要登录
                handleNeedLoginSkip(
                    context,
                    sourcePath,
                    realPathFromModulePath,
                    getInitSkipBundle(serviceModuleEntity)
                )
            }

            2 -> {
                //需要社区矫正或家简人员审核
                if (realPathFromModulePath == "/prison/main") {
                    handleJailFamilyAuthRegisterSkip(
                        realPathFromModulePath, getInitSkipBundle(serviceModuleEntity)
                    )
                } else {
                    handleNeedJailFamilyAuthSkip(
                        context,
                        "/gkfwtc/main/rce",
                        realPathFromModulePath,
                        getInitSkipBundle(serviceModuleEntity)
                    )
                }
            }

            3 -> {
                //需要社区矫正人员审核
                handleNeedSqjzAuthSkip()
            }

            5 -> {
                //需要家简人员审核
                handlerNeedFamilyAuthSkip()
            }
        }
    }

    /**
     * Builds a fresh Bundle on each call, so a caller can add keys such as "isStatusPending"
     * without affecting any other navigation.
     */
    private fun getInitSkipBundle(serviceModuleEntity: ServiceModuleEntity): Bundle {
        val bundle = Bundle()
        bundle.putString("childAppName", serviceModuleEntity.moduleName)
        bundle.putInt("param_project_type", serviceModuleEntity.moduleId)
        return bundle
    }

    /**
     * 需要社区矫正人员审核
     */
    private fun handleNeedSqjzAuthSkip() {
        // The dialog is attached to the current top activity, not to the caller's context. Both
        // the success and failure callbacks dismiss it.
        val dialog = LoadingDialog.create(ActivityUtils.getTopActivity())
        dialog.show()
        GkfwtcTask.getInstance().getCorrectionalDetail(
            object :
                SimpleResultCallback<CorrectionalDetail>() {
                override fun onSuccessOnUiThread(data: CorrectionalDetail?) {
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                    // The details are cached in the "gkfwtc_prison" store before routing, so the
                    // opened page can read them. Null fields are stored as "".
                    if (data != null) {
                        MmkvUtil.putString(
                            "gkfwtc_prison",
                            "correctionId",
                            data.id ?: ""
                        )
                        MmkvUtil.putString(
                            "gkfwtc_prison",
                            "realName",
                            data.realName ?: ""
                        )
                        MmkvUtil.putString(
                            "gkfwtc_prison",
                            "username",
                            data.username ?: ""
                        )
                        MmkvUtil.putString(
                            "gkfwtc_prison",
                            "jurisdiction",
                            data.jurisdiction ?: ""
                        )
                        // Only the first address is kept.
                        if (!data.addressList.isNullOrEmpty()) {
                            MmkvUtil.putString(
                                "gkfwtc_prison",
                                "addressDetail",
                                data.addressList!![0].addressDetail
                            )
                            MmkvUtil.putString(
                                "gkfwtc_prison",
                                "cityCode",
                                data.addressList!![0].cityCode
                            )
                        }
                        if (!data.attachmentFileList.isNullOrEmpty()) {
                            // Every attachment of type "3" writes the same key, so when there are
                            // several, the last one in the list is the value kept.
                            for (bean in data.attachmentFileList!!) {
                                //保存类型为3的附件
                                if (TextUtils.equals(bean.type, "3")) {
                                    MmkvUtil.putString(
                                        "gkfwtc_prison",
                                        "attachmentFile3",
                                        bean.fileUuid
                                    )
                                }
                            }
                        }
                        // PASSED and CANCELED both open the main page. PENDING opens the notice
                        // page with registerStatus 1, and DENIED opens it with 2. Any other value,
                        // including null, opens registration.
                        when (data.status) {
                            //PENDING   待确认
                            //PASSED    审核通过
                            //DENIED    审核不通过
                            //CANCELED  解绑
                            "PASSED" -> {
                                SkipRouterUtil.skipGreen("/sqjz/main")
                            }

                            "PENDING" -> {
                                val bundle = Bundle()
                                bundle.putInt("registerStatus", 1)
                                SkipRouterUtil.skipGreen(
                                    "/sqjz/notice",
                                    bundle
                                )
                            }

                            "CANCELED" -> {
                                SkipRouterUtil.skipGreen("/sqjz/main")
                            }

                            "DENIED" -> {
                                val bundle = Bundle()
                                bundle.putInt("registerStatus", 2)
                                SkipRouterUtil.skipGreen(
                                    "/sqjz/notice",
                                    bundle
                                )
                            }

                            else -> {
                                SkipRouterUtil.skipGreen("/sqjz/register")
                            }
                        }
                    } else {
                        // A null payload gets the same toast as a failed request.
                        MyToastUtil.show("获取社区矫正人员信息异常，请稍后重试")
                    }
                }

                override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                    super.onFailOnUiThread(errorCode)
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                    MyToastUtil.show("获取社区矫正人员信息异常，请稍后重试")
                }
            }
        )
    }

    /**
     * 需要登录
     */
    @JvmStatic
    fun handleNeedLoginSkip(
        context: Context,
        sourcePath: String,
        targetPath: String,
        bundle: Bundle
    ) {
        // A signed-in user goes straight to the target with the caller's bundle, without the
        // source/target wrapping used for the sign-in route.
        if (isAppLogin()) {
            SkipRouterUtil.skipGreen(targetPath, bundle)
        } else {
            // BundleUtil builds the bundle from the source path, the target path and the caller's
            // bundle.
            val skipBundle = BundleUtil.getSkipBundle(sourcePath, targetPath, bundle)
            // A target that the login interceptor lets through reads its extras as the signed-in
            // path passes them; the sign-in screen reads the three keys.
            skipBundle.putAll(bundle)
            SkipRouterUtil.skip(
                targetPath,
                skipBundle,
                context,
                LoginNavigationGkfwtcCallbackImpl()
            )
        }
    }

    /**
     * 需要社区矫正人员和家人审核-登录
     */
    private fun handleNeedJailFamilyAuthSkip(
        context: Context,
        originRouter: String,
        skipRouter: String,
        skipBundle: Bundle
    ) {
        // Login is checked before identity, so a signed-out user is sent to login, not to the bind
        // page. The login route gets no bundle, so the target is not carried along.
        if (isAppLogin()) {
            if (isPrisonUser()) {
                //家简人员
                SkipRouterUtil.skipGreen(skipRouter, skipBundle)
            } else {
                //前往认证绑定页
                SkipRouterUtil.skipGreen(
                    "/sqjz/bind",
                    skipBundle
                )
            }
        } else {
            //跳转到登录页
            SkipRouterUtil.skipGreen("/gkfwtc/login")
        }
    }

    /**
     * 需要社区矫正人员和家人审核-跳转模块登记
     */
    private fun handleJailFamilyAuthRegisterSkip(
        skipRouter: String,
        skipBundle: Bundle
    ) {
        if (isAppLogin()) {
            // This branch uses a different predicate from handleNeedJailFamilyAuthSkip. The
            // signed-out case is the same: login opens without the target.
            if (isPrisonOrFamilyAuthUser()) {
                SkipRouterUtil.skipGreen(skipRouter, skipBundle)
            } else {
                //前往认证绑定页
                SkipRouterUtil.skipGreen(
                    "/sqjz/bind",
                    skipBundle
                )
            }
        } else {
            //前往登录页
            SkipRouterUtil.skipGreen("/gkfwtc/login")
        }
    }

    /**
     * 需要家简人员审核
     */
    fun handlerNeedFamilyAuthSkip() {
        //判断是否已审核过
        val phoneStatus = MmkvUtil.getString(
            "gkfwtc_prison",
            "prisoner_phone_status",
            ""
        )
        // A status of PASSED or PENDING opens the phone page at once. Every other value, including
        // "", falls through to the family-binding check.
        if (phoneStatus == "PASSED" || phoneStatus == "PENDING") {
            //审核通过或审核中跳转手机绑定工单页面
            val bundle = Bundle()
            bundle.putString("phone_status", phoneStatus)
            SkipRouterUtil.skipGreen("/prison/family_phone_main", bundle)
        } else {
            //家人id，0表示未绑定过家人
            val hasRegister = try {
                // Reads the stored login JSON. An empty entry, a missing families object or a null
                // id gives 0. Any exception while parsing or converting also gives 0, which is
                // treated as not registered.
                var str = MmkvUtil.getString(
                    "gkfwtc_prison",
                    "key_logon_user",
                    null
                )
                if (TextUtils.isEmpty(str)) {
                    0L
                } else {
                    val gkftLoginUser = GsonUtils.fromJson(str, LoginResponse::class.java)
                    val id = if (gkftLoginUser?.families == null) {
                        null
                    } else {
                        gkftLoginUser.families!!.id
                    }
                    // Example: a stored families.id of 0 also gives 0L and leads to the register
                    // page, the same as having no family at all.
                    if (id != null) id.toLong() else 0L
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
            // Any non-zero id counts as already bound.
            if (hasRegister == 0L) {
                //跳转注册绑定界面
                SkipRouterUtil.skipGreen("/prison/family_register")
            } else {
                //已绑定，跳转手机绑定工单页面
                val bundle = Bundle()
                // phoneStatus here is neither PASSED nor PENDING, for example "" or DENIED, and is
                // passed on unchanged for the phone page to read.
                bundle.putString("phone_status", phoneStatus)
                SkipRouterUtil.skipGreen("/prison/family_phone_main", bundle)
            }
        }
    }
}
