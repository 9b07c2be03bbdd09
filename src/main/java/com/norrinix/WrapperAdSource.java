/*
 * Base class for ad sources that registers each instance by name in a static map at construction
 * time. The static checks use that map to decide whether a direct ad request may proceed on this
 * device. A direct request is checked against the source's brand or board list when the source
 * defines one; otherwise it is checked by whether the target app is installed. Instance methods
 * let a source reach the FileProvider class's static path cache through reflection and add its own
 * roots there. Other helpers verify the host app's FileProvider declaration and packaged native
 * libraries, and report problems through ErrorLogger.
 */
package com.norrinix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.thirdparty.support.v4.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class WrapperAdSource {

    public static final String TAG = "WrapperChecker";
    /**
     * Both names hold the same class name, and getFileProviderClass looks up only the first.
     */
    public final static String FILE_PROVIDER_CLASS_NAME = "androidx.core.content.FileProvider";
    public final static String FILE_PROVIDER_ALT_CLASS_NAME = "androidx.core.content.FileProvider";


    public String sourceTag;
    public boolean supportWrapper;
    public boolean isWrapperDevice;


    /**
     * Entries are lowercase because containsDeviceBoard compares them with lowercased Build
     * values. They match as substrings, so for example "honor" matches any board or manufacturer
     * containing it.
     */
    public static final List<String> HUAWEI_BRANDS = new ArrayList<>();
    public static final List<String> XIAOMI_BRANDS = new ArrayList<>();
    public static final List<String> OPPO_BRANDS = new ArrayList<>();
    public static final List<String> VIVO_BRANDS = new ArrayList<>();

    static {
        HUAWEI_BRANDS.add("huawei");
        HUAWEI_BRANDS.add("honor");
        XIAOMI_BRANDS.add("xiaomi");
        XIAOMI_BRANDS.add("redmi");

        // 黑鲨手机
        XIAOMI_BRANDS.add("blackshark");
        OPPO_BRANDS.add("oppo");

        // 真我手机
        OPPO_BRANDS.add("realme");

        // 一加手机
        OPPO_BRANDS.add("oneplus");
        VIVO_BRANDS.add("vivo");
    }

    /**
     * Keyed by getSourceName. A later instance with the same name replaces the earlier one, and
     * checkDirectRequest looks sources up here by the ad sense's adsName.
     */
    public static Map<String, WrapperAdSource> sourceRegistry = new HashMap();

    /**
     * initSource and getSourceName run from this constructor, before a subclass's own field
     * initializers and constructor body. Overrides must therefore not rely on state set there.
     */
    public WrapperAdSource() {
        initSource();
        sourceRegistry.put(getSourceName(), this);
    }

    public abstract String getSourceName();

    public abstract String getLogTag();

    public abstract void initSource();

    /**
     * The default null means no brand restriction. checkDirectRequest then falls back to the
     * installed-app check for this source.
     */
    public List<String> getBoardList() {
        return null;
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onCheckStart(Context context, ReportListener listener) {
    }

    public void onCheckEnd(Context context, ReportListener listener) {
    }

    /**
     * Does nothing unless supportWrapper is set. It then reads the FileProvider class's static
     * cache and passes it, together with the cache's get(Object) method, to addWrapperPath. Any
     * reflection failure is logged and swallowed.
     */
    public void addFileProviderPath(Context context) {
        if (!isSupportWrapper()) {
            ReaperLog.debugLogTagged(getLogTag(), "addFileProviderPath source "
                    + getSourceName() + " not support wrapper");

            return;
        }

        try {
            Class fileProviderClaz = getFileProviderClass();
            if (fileProviderClaz == null) { //Not customize FileProvider class
                ReaperLog.debugLogTagged(getLogTag(), "addFileProviderPath fileProviderClaz is null");
                return;
            }

            // Reads a static field, so a null receiver is passed to get. The field is absent, and
            // this throws into the catch below, when the loaded class has no such field.
            Field frameworkField = fileProviderClaz.getDeclaredField("sCache");
            frameworkField.setAccessible(true);
            Object sCache = frameworkField.get(null);
            if (sCache == null) {
                ReaperLog.debugLogTagged(getLogTag(), "addFileProviderPath cache is null");
                return;
            }

            // Looks up a public get(Object) method on the cache's runtime class. The default
            // addWrapperPath only logs, so subclasses decide what to do with it.
            Method getFunction = sCache.getClass().getMethod("get", Object.class);
            addWrapperPath(context, getFunction, sCache);
        } catch (Throwable e) {
            ReaperLog.debugLogTagged(getLogTag(), "addFileProviderPath exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the class is not on the classpath, because lookup failures are swallowed.
     * addFileProviderPath then stops early.
     */
    public Class getFileProviderClass() {
        Class fileProviderClaz = null;
        try {
            fileProviderClaz = Class.forName(FILE_PROVIDER_CLASS_NAME);
        } catch (Throwable t) {
        }
        try {
            fileProviderClaz = Class.forName(FILE_PROVIDER_CLASS_NAME);
        } catch (Throwable tt) {
        }
        return fileProviderClaz;
    }

    /**
     * Default for sources that add no paths; it only logs.
     */
    public void addWrapperPath(Context context, Method getFunction, Object sCache) {
        ReaperLog.errorTagged(getLogTag(), "addWrapperPath source "
                + getSourceName() + " not need add fileprovider path");
    }

    /**
     * Calls the supplied method on metaData with the name and the file built from root and path. A
     * null root, such as a missing external directory, skips the call silently. Reflection errors
     * propagate to the caller.
     */
    public void addRoot(Object metaData, Method getFunction, File root, String PROPERTY_NAME, String path, String logTag) throws Exception {
        ReaperLog.debugLogTagged(getLogTag(), "addRoot sourceName: " + getSourceName() + ", tag: " + logTag + ", name: " + PROPERTY_NAME + ", segment: " + path + ", target: " + root + ", pathStrategy: " + metaData + ", addRoot: " + getFunction);
        if (root != null) {
            getFunction.invoke(metaData, PROPERTY_NAME, childFile(root, path));
        }
    }

    /**
     * log file provider path
     */
    public void logFileProviderPath(String name) {
        ReaperLog.debugLogTagged(getLogTag(), "logSourceFilePath addWrapperPath " + getSourceName()
                + " FileProvider path: " + name);
    }

    /**
     * GET_META_DATA asks PackageManager to fill the provider's meta-data, which loadXmlMetaData in
     * checkFileProvider needs. The second argument is matched as a provider authority.
     */
    public static ProviderInfo resolveProvider(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        return pm.resolveContentProvider(packageName, PackageManager.GET_META_DATA);
    }

    /**
     * Looks up a provider whose authority equals packageName, then reads its FILE_PROVIDER_PATHS
     * XML. Each path entry with a non-empty name attribute is logged. A missing provider or
     * missing meta-data is reported to the log and to the listener.
     */
    public void checkFileProvider(Context context, String name, String packageName, ReportListener listener) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo provider = resolveProvider(context, packageName);
        try {
            if (provider == null) {
                ReaperLog.errorTagged(getLogTag(), String.format("FileProvider %s is required in AndroidManifest.xml", name));
                ErrorLogger.log(listener, "e", String.format("FileProvider %s必须在AndroidManifest.xml中定义，否则会影响广告转化", name));
            }
        } catch (Throwable t) {
            ReaperLog.errorTagged(getLogTag(), "Check required FileProvider error. " + t.getMessage());
        }
        if (provider != null) {
            // Returns null when the provider has no FILE_PROVIDER_PATHS meta-data entry, which
            // leads to the error branch below.
            XmlResourceParser in = provider.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
            if (null != in) {
                List<String> nameList = new ArrayList<>();
                try {
                    // Walks the XML until END_DOCUMENT and looks only at start tags. Parse errors
                    // stop the walk and are printed, not reported to the listener.
                    for (int event = in.next(); event != XmlPullParser.END_DOCUMENT; event = in.next()) {
                        if (event == XmlPullParser.START_TAG) {
                            String tag = in.getName();
                            String pathName = in.getAttributeValue(null, "name");
                            String path = in.getAttributeValue(null, "path");

                            if (!TextUtils.isEmpty(pathName)) {
                                nameList.add(pathName);
                                ReaperLog.debugLogTagged(getLogTag(), "checkFileProvider. tag: " + tag + ", name: " + pathName + ", path: " + path);
                            }

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
            } else
            {
                // The provider exists but declares no paths resource.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("    AndroidManifest.xml中FileProvider配置异常：" + name + " Missing android.support.FILE_PROVIDER_PATHS meta-data");

                ReaperLog.errorTagged(getLogTag(), stringBuilder.toString());
                ErrorLogger.log(listener, "e", stringBuilder.toString());
            }
        }else {
            // No provider is registered under packageName as its authority. The message states
            // that the authority must equal that name.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(
                    "    AndroidManifest.xml中FileProvider配置异常：android:authorities，请参考接入文档\n"
                            + "    " + name + "对应的android:authorities必须为" + packageName +"，否则会影响下载类转化，降低收入。");
            ReaperLog.errorTagged(getLogTag(),stringBuilder.toString());
            ErrorLogger.log(listener, "e", stringBuilder.toString());
        }
    }

    /**
     * Gates addFileProviderPath. It reads only the field, so subclasses must set it for path
     * injection to run.
     */
    public boolean isSupportWrapper() {
        return supportWrapper;
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    public static File childFile(File dir, String path) {
        return new File(dir, path);
    }

    /**
     * Ignores the context and always returns the filesystem root.
     */
    public static File getRootDir(Context context) {
        return new File("/");
    }

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static File getExternalFilesDir(Context context) {
        // Takes the first entry, which is the primary external location. It returns null when the
        // array is empty, and Android may also put null entries in this array.
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        return dirs.length > 0 ? dirs[0] : null;
    }

    public static File getExternalCacheDir(Context context) {
        File[] dirs = ContextCompat.getExternalCacheDirs(context);
        return dirs.length > 0 ? dirs[0] : null;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * Null, empty or failing input all give "unknown", so callers always get a non-null string to
     * match against.
     */
    public static String toLowerCaseSafe(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                return value.toLowerCase();
            }
        } catch (Throwable t) {
        }
        return "unknown";
    }

    /**
     * True when any vendor string occurs inside the lowercased board or manufacturer. For example,
     * MANUFACTURER "Xiaomi" becomes "xiaomi", which contains the list entry "xiaomi". An empty
     * list always gives false.
     */
    public static boolean containsDeviceBoard(String sourceTag, List<String> boardVendors) {
        String board = toLowerCaseSafe(Build.BOARD);
        String device = toLowerCaseSafe(Build.MANUFACTURER);
        boolean isContains = false;
        for (String vendor : boardVendors) {
            if (board.contains(vendor) || device.contains(vendor)) {
                isContains = true;
                break;
            }
        }

        ReaperLog.debugLogTagged(WrapperAdSource.TAG, "containsDeviceBoard isContains: " + isContains + ", source: "
                + sourceTag + ", Build.BOARD: " + board + ", Build.MANUFACTURER: " + device
                + ", boardList: " + boardVendors);
        return isContains;
    }

    // 直投包名为空或不允许检测已安装应用时, 视为已安装
    private static boolean isDirectAppInstalled(Context context, String directPkgName) {
        // An empty or null package name counts as installed, so the request goes ahead.
        if (!TextUtils.isEmpty(directPkgName)) {
            // Accepts a comma-separated list and trims each entry. For example, "a.b, c.d" checks
            // "a.b" and then "c.d".
            String[] packages = directPkgName.split(",");
            boolean canUseAppList = ReaperCustomController.isCanUseAppList();
            boolean isCanUseFromSo = NativeConfig.getInstance().isCanUseFromSo();
            // Lookups run only when one of the two flags allows reading installed apps. The first
            // installed package returns true; if none is installed, the result is false.
            if (canUseAppList || isCanUseFromSo) {
                for (String pkg : packages) {
                    if (Device.getPackageInfo(context, pkg.trim()) != null) {
                        ReaperLog.debugLogTagged(WrapperAdSource.TAG,
                                "checkAppIsInstalled. requestAd direct app is installed, continue request ad."
                                        + " package name: " + pkg.trim()
                                        + ", canUseAppList: " + canUseAppList
                                        + ", isCanUseFromSo: " + isCanUseFromSo);
                        return true;
                    } else {
                        ReaperLog.debugLogTagged(WrapperAdSource.TAG,
                                "checkAppIsInstalled. requestAd direct app is not installed, ignore request ad."
                                        + " package name: " + pkg.trim()
                                        + ", canUseAppList: " + canUseAppList
                                        + ", isCanUseFromSo: " + isCanUseFromSo);
                    }
                }
                return false;
            } else {
                // 允许获取第三方app列表权限和可以使用第三方app检测标志为false
                ReaperLog.debugLogTagged(WrapperAdSource.TAG,
                        "checkAppIsInstalled. canUseAppList and isCanUseFromSo is false, ignore direct app");
                // Without permission to look, the target app is treated as installed and the
                // request is not blocked.
                return true;
            }
        }
        return true;
    }


    /**
     * Returns null to let the request continue, or a built error response to stop it. Non-direct
     * requests always get null.
     */
    public static AdLoadHelper checkDirectRequest(Context context, AdRequest adRequest,
                                                   ReaperAdSense mAdSense) {
        AdLoadHelper errorReporter = null;
        // 直投广告需要判断机型
        if (adRequest.isDirectRequest()) {
            ReaperLog.debugLogTagged(WrapperAdSource.TAG,
                    "checkDirectReq. is direct req. reaperAdSense: " + mAdSense);
            boolean isValidReq = true;
            String directPkgName = mAdSense.directPkgName;
            // An unregistered source name skips the brand check and goes straight to the
            // installed-app check.
            WrapperAdSource wrapperSource = WrapperAdSource.sourceRegistry.get(mAdSense.adsName);
            if(wrapperSource != null) {
                List<String> boardList = wrapperSource.getBoardList();
                if (boardList != null && !boardList.isEmpty()) {
                    String sourceTag = wrapperSource.getSourceName();
                    if (!TextUtils.isEmpty(directPkgName)) {
                        boolean isWrapperDevice = wrapperSource.isWrapperDevice;
                        ReaperLog.debugLogTagged(WrapperAdSource.TAG,
                                "checkDirectReq mIsWrapperDevice: " + isWrapperDevice
                                        + ", adsource name: " + sourceTag
                                        + ", directPkgName: " + directPkgName);
                        // Passes when the source marks this device as its own, or when the board
                        // or manufacturer matches its list. For example, a HUAWEI_BRANDS source on
                        // a manufacturer "OPPO" device fails both and is rejected. With a brand
                        // list, no installed-app check is made.
                        isValidReq = isWrapperDevice || containsDeviceBoard(sourceTag, boardList);
                    } else {
                        ReaperLog.debugLogTagged(WrapperAdSource.TAG,
                                "checkDirectReq direct package name is empty, "
                                        + " adsource name: " + sourceTag
                                        + ", directPkgName: " + directPkgName);
                    }

                    // isValidReq stays true when the package name is empty, so only a failed brand
                    // match reaches here.
                    if (!isValidReq) {
                        String msg = "Build.BOARD[" + Build.BOARD + "]" + " Build.MANUFACTURER["
                                + Build.MANUFACTURER + "]" + " Phone not support "
                                + sourceTag + " Ad Source";
                        ReaperLog.debugLogTagged(WrapperAdSource.TAG,
                                "checkDirectReq. " + msg + ", reaperAdSense: " + mAdSense);
                        errorReporter = adRequest.newResponseBuilder().errorCode(
                                "AD_SOURCE_NOT_SUPPORT_DEVICE_BRAND")
                                .status( "0").errorMessage( msg).build();
                    }
                } else {
                    ReaperLog.debugLogTagged(WrapperAdSource.TAG,
                            "checkDirectReq ad source checked board list is empty, "
                                    + " boardList: " + boardList
                                    + ", directPkgName: " + directPkgName);
                    // An empty or null brand list falls back to the installed-app check, the same
                    // as an unregistered source.
                    return checkAppInstalled(context, adRequest, mAdSense);
                }
            } else {
                errorReporter = checkAppInstalled(context, adRequest, mAdSense);
            }
        }else{
            ReaperLog.debugLogTagged(WrapperAdSource.TAG,
                    "checkDirectReq. is not direct req. reaperAdSense: " + mAdSense);
        }

        return errorReporter;
    }

    /**
     * Returns null when the target counts as installed under isDirectAppInstalled's rules, and an
     * error response otherwise.
     */
    public static AdLoadHelper checkAppInstalled(Context context, AdRequest adRequest,
                                                  ReaperAdSense mAdSense) {
        AdLoadHelper errorReporter = null;
        String directPkgName = mAdSense.directPkgName;
        boolean isAppInstalled = isDirectAppInstalled(context, directPkgName);
        ReaperLog.debugLogTagged(WrapperAdSource.TAG, "checkAppIsInstalled. hasAppInstalled: " + isAppInstalled
                + ", directPkgName: " + directPkgName);
        if (!isAppInstalled) {
            String msg = "the direct app [" + mAdSense.directPkgName + "] not installed";
            ReaperLog.debugLogTagged(WrapperAdSource.TAG,
                    "checkAppIsInstalled. " + msg + ", reaperAdSense: " + mAdSense);
            errorReporter = adRequest.newResponseBuilder().errorCode("DIRECT_APP_NOT_INSTALLED")
                    .status( "0").errorMessage( msg).build();
        }

        return errorReporter;
    }

    /**
     * Checks that each requested library file name appears in the app's native library directory.
     * All missing names are collected into one message, which is logged and sent to the listener
     * once. A null or empty name array does nothing.
     */
    public void checkSoFiles(Context context, ReportListener listener, String[] libNames){
        try {
            if(libNames == null || libNames.length == 0){
                return;
            }
            // The directory comes from this app's own package info. A lookup failure throws into
            // the catch below.
            String libDir = Device.getSelfPackageInfo(context).applicationInfo.nativeLibraryDir;
            ReaperLog.errorTagged(getLogTag(), "checkSoFile Library Dir: " + libDir);
            // 拼接错误提示语, 然后统一打印

            StringBuilder errorMsg = new StringBuilder();
            File libFile = new File(libDir);

            // A missing directory or an empty listing each produce a single general message, and
            // the per-library check is skipped.
            if(!libFile.exists()){
                errorMsg.append("    so库所在的文件夹不存在，请检查apk是否正常打包,如果未打包会导致应用运行异常。" );
                ReaperLog.errorTagged(getLogTag(), errorMsg.toString());
                ErrorLogger.log(listener, "e", errorMsg.toString());
                return;
            }

            File[] soFiles = libFile.listFiles();
            if(soFiles == null || soFiles.length == 0){
                errorMsg.append("    so文件不存在，请检查apk是否正常打包,如果未打包会导致应用运行异常。" );
                ReaperLog.errorTagged(getLogTag(), errorMsg.toString());
                ErrorLogger.log(listener, "e", errorMsg.toString());
                return;

            }

            // 判断每个so库是否存在
            for (String sourceSoName : libNames) {
                // Names must match exactly, including the extension. For example, with {"liba.so",
                // "libb.so"} and only liba.so present, the report names libb.so.
                boolean isInDirectory = false;
                for (File innerFile : soFiles) {
                    if (innerFile.getName().equals(sourceSoName)) {
                        isInDirectory = true;
                        break;
                    }
                }
                if(!isInDirectory){
                    errorMsg.append("    "+sourceSoName + " 库未被打包到apk文件中。\n");
                }
            }
            String exceptionInfo = errorMsg.toString();
            // An empty builder means every library was found, so nothing is reported.
            if(exceptionInfo == null || exceptionInfo.length() == 0) {
                return;
            }
            ReaperLog.errorTagged(getLogTag(), exceptionInfo);
            ErrorLogger.log(listener, "e", exceptionInfo);
        }catch (Throwable t){
            // Any failure is only logged, and the stack trace is printed only when debug logging
            // is on.
            ReaperLog.errorTagged(getLogTag(), "checkSoFile error. exception: " + t.getMessage());
            if (ReaperLog.debugLogEnabled) {
                t.printStackTrace();
            }
        }
    }
}
