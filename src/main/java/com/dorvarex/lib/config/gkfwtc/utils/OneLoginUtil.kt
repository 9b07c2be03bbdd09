/*
 * Sets up the OneLogin SDK's authorization screen and a locally stored logo. saveLogoLocal and
 * saveBitmap write the launcher icon as a JPEG to the path built by getLogoPath. initThirdLogin
 * registers two inflated layouts as custom views on OneLoginHelper.with(), and generateUiConfig
 * builds the theme. Both screen builders get the navigation bar height from
 * getNavigationBarHeight, which relies on checkHasNavigationBar, and move their vertical positions
 * up by that amount.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.config.AuthRegisterViewConfig
import com.geetest.onelogin.config.OneLoginThemeConfig
import com.geetest.onelogin.config.ProtocolShakeStyle
import com.geetest.onelogin.config.UserInterfaceStyle
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object OneLoginUtil {

    //logo图片的名字
    private const val logoName = "gklogo.jpg"

    /**保存图片到本地*/
    fun saveLogoLocal(context: Context) {
        // The logo is written only when no file exists at the path, so a file already there is
        // never replaced, even if the icon resource changes.
        val logoPath = getLogoPath(context)
        val exists = File(logoPath).exists()
        if (!exists) {
            val bitmap =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_gkfwtc)
            saveBitmap(context, bitmap)

        }
    }

    /**返回logo所在地址*/
    fun getLogoPath(context: Context): String {
        val path = context.filesDir.absolutePath
        // The files directory path and logoName are joined directly with no separator added.
        // saveLogoLocal and saveBitmap both go through this method, so they always agree on the
        // location.
        return "$path$logoName"
    }

    /**其他登录方式*/
    fun initThirdLogin(activity: Activity) {
        // Both layouts are inflated with no parent, so they carry no layout params from XML, and
        // each gets its own RelativeLayout.LayoutParams below.
        var btnLayout = LayoutInflater.from(activity)
            .inflate(R.layout.gkfwtc_layout_other_login, null) as RelativeLayout
        var params =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val navigationBarHeight = getNavigationBarHeight(activity)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        //边距&其他登录
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        // The top margin is in px: 525dp converted to px, minus the bar height in px. For example,
        // at density 3 with a 126px bar, 1575 - 126 = 1449px.
        params.setMargins(0, ConvertUtils.dp2px(525f) - navigationBarHeight, 0, 0)
        btnLayout.layoutParams = params
        //logo
        var logoLayout = LayoutInflater.from(activity)
            .inflate(R.layout.gkfwtc_layout_other_login2, null) as RelativeLayout
        // A new params object is made instead of editing the old one, which btnLayout still holds;
        // changing the old one would move the button too.
        params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        params.setMargins(0, 0, 0, 0)
        logoLayout.layoutParams = params
        // Each view is registered under its own string id, and the callback given to
        // setCustomInterface dismisses the auth activity for both views.
        OneLoginHelper.with()
            .addOneLoginRegisterViewConfig(
                //（一键登录按钮）第三方登录 xml布局 (customViewId = third_login_button)
                "third_login_button",
                AuthRegisterViewConfig.Builder()
                    .setView(btnLayout)
                    .setRootViewId(0)
                    .setCustomInterface { OneLoginHelper.with().dismissAuthActivity() }
                    .build()
            )
            .addOneLoginRegisterViewConfig(
                //（logo）第三方登录 xml布局 (customViewId = third_login_logo)
                "third_login_logo",
                AuthRegisterViewConfig.Builder()
                    .setView(logoLayout)
                    .setRootViewId(0)
                    .setCustomInterface { OneLoginHelper.with().dismissAuthActivity() }
                    .build()
            )
    }


    /**一键登录ui配置*/
    fun generateUiConfig(activity: Activity): OneLoginThemeConfig {
        // Width and height are only logged here; the theme below uses fixed dp offsets.
        val widthPixels = activity.resources.displayMetrics.widthPixels
        val heightPixels = activity.resources.displayMetrics.heightPixels
        val navigationBarHeight = getNavigationBarHeight(activity)
        android.util.Log.i(
            "generateUiConfig",
            "display width:$widthPixels height:$heightPixels navigationBarHeight:${ConvertUtils.px2dp(navigationBarHeight.toFloat())}"
        )
        // Every vertical offset subtracts the bar height converted to dp. With a 48dp bar, the
        // logo sits at 141, the number at 292, the slogan at 340 and the button at 402. Image
        // arguments are resource names passed as strings.
        return OneLoginThemeConfig.Builder()
            //背景图片
            .setAuthBGImgPath("gkfwtc_login_full_bg")
            //Logo图片
            .setLogoImgView("gkfwtc_logo", 80.times(2), 80.times(2), false, 189 - ConvertUtils.px2dp(navigationBarHeight.toFloat()), 0, 0)
            .setNumberView(ContextCompat.getColor(activity, R.color.common_color_FF29313D), 28, 340 - ConvertUtils.px2dp(navigationBarHeight.toFloat()), 0, 0)
            .setSloganView(ContextCompat.getColor(activity, R.color.common_color_FFA4ACB9), 15, 388 - ConvertUtils.px2dp(navigationBarHeight.toFloat()), 0, 0)
            .setSwitchView("", ContextCompat.getColor(activity, R.color.common_color_FF29313D), 0, true, 0, 0, 0)
            .setLogBtnTextView("本机号码一键登录", ContextCompat.getColor(activity, R.color.common_color_FFFFFFFF), 16)
            .setLogBtnLayout("gt_one_login_btn", "gt_one_login_btn_unchecked", 290, 50, 450 - ConvertUtils.px2dp(navigationBarHeight.toFloat()), 0, 0)
            //状态栏透明
            .setStatusBar(Color.TRANSPARENT, UserInterfaceStyle.UNSPECIFIED, true)
            //返回按钮
            .setAuthNavReturnImgView("gt_one_login_ic_chevron_left_black", 40, 40, true, 8)
            .setAuthNavLayout(ContextCompat.getColor(activity, R.color.common_color_FFFFFFFF), 0, true, true)
            .setLogBtnLoadingView("", 20, 20, 12)
            .setPrivacyLayout(285, 0, 15, 0, true)
            .setPrivacyCheckBox("input_login_defalut", "input_login_ok", false, 16, 16, 2)
            .setPrivacyClauseView(Color.parseColor("#a4acb9"), Color.parseColor("#4f77fa"), 12)
            .setPrivacyClauseViewTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.defaultFromStyle(Typeface.NORMAL))
            .setPrivacyClauseTextStrings(
                //隐私协议
                "我已阅读并同意",
                "《注册协议》",
                GkfwtcCommonConfig.URL_SERVICE_PROTOCOL,
                "",
                "和",
                "《隐私政策》",
                GkfwtcCommonConfig.URL_PRIVATE_PROTOCOL,
                "", "和", "", "", "并使用本机号码登录"
            )
            .setPrivacyAddFrenchQuotes(true)
            .setProtocolShakeStyle(ProtocolShakeStyle.SHAKE_HORIZONTAL)
            .setOneLoginAuthListener { context, authResult ->
                context?.apply { checkLawSelectState(this) }
            }
            .build()
    }

    /**获取底部虚拟栏高度*/
    private fun getNavigationBarHeight(activity: Activity): Int {
        val resources = activity.resources
        // getIdentifier returns 0 when the system dimen is absent. In that case, or when no bar is
        // detected, the height is 0 and the offsets are left unchanged.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0 && checkHasNavigationBar(activity)) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**判断底部虚拟栏是否存在*/
    private fun checkHasNavigationBar(activity: Activity): Boolean {
        // A bar is assumed whenever the full display (getRealMetrics) is larger in either
        // dimension than the area given to the app (getMetrics). For example, real 1080x2400
        // against 1080x2274 yields true. Any shortfall counts, whatever takes the space.
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay

        val realDisplayMetrics = DisplayMetrics()
        display.getRealMetrics(realDisplayMetrics)

        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels

        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)

        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
    }


    /**
     * 保存bitmap
     */
    fun saveBitmap(context: Context, bitmap: Bitmap) {
        val logoPath = getLogoPath(context)
        try {
            val file = File(logoPath)
            // Missing parent directories and the file are created first; an existing file is
            // opened again and overwritten.
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            // Quality 100 is the highest JPEG setting, and the Boolean result of compress is not
            // checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            Log.d("OneLoginUtil", "saveBitmap: ${file.absolutePath}")
        } catch (e: IOException) {
            // Only IOException is caught, which includes failure to open the file; the error is
            // logged and the method returns without writing a file.
            e.printStackTrace()
            Log.d("OneLoginUtil", "saveBitmap: 2return")
        }
    }
}
