/*
 * Wraps one DallaVexUtil document object for opening AIP or PDF data, filling template fields,
 * merging files, placing seals, rendering pages to bitmaps and checking licences. Nearly every
 * method passes sealUtil.objID to the util, so an instance works on one open document at a time,
 * and callers follow the order open, login, edit, save, as main and setData show. The licence
 * methods build a device identifier, cache it through AppCache, look up a stored licence through
 * InternalUtil and otherwise POST to a licence server before verifying the answer with the util.
 * getPageCount and getBitmap read the page count kept in sealUtil.numPages, which the
 * position-based mergeFile refreshes.
 */
package com.caltemex.showpdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.caltemex.bean.NameValue;
import com.caltemex.log.DJLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dallaVex.DallaVexUtil;

/**
 * Each public method returns the util's integer code unchanged unless it says otherwise; callers
 * in this class treat 1 as success for login, merge, seal and save, and any value above 0 as
 * success for opening.
 */
public class DJSOInterface {

    /**
     * Created in the constructor and never replaced, so every call on this instance reaches the
     * same util and its objID.
     */
    private DallaVexUtil sealUtil;
    /**
     * Tag passed to DJLog by the licence and node helpers.
     */
    private String LOG_UUID = "DJSOInterface";

    /**
     * Root of external storage, read once at construction; only main builds paths from it.
     */
    private String sdcardPath;

    /**
     * Each instance builds its own util; setData relies on this to work on a second document
     * without touching this one.
     */
    public DJSOInterface() {
        sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        sealUtil = new DallaVexUtil();
    }

    /**
     * Writes one named field of the open document; the key can also be a setting such as
     * SET_FONTFILES_PATH, which callers set before opening.
     */
    public int setValue(String key, String value) {
        return sealUtil.setValue(sealUtil.objID, key, value);
    }

    public int openTempFile(String fPath) {
        // Requests a garbage collection before the util loads the template; the open code is
        // returned as is, and callers treat values up to 0 as failure.
        System.gc();
        return sealUtil.openTempFile(fPath);
    }

    /**
     * Same as the path variant, but the template comes from memory.
     */
    public int openTempFile(byte[] data) {
        System.gc();
        return sealUtil.openTempFile(data);
    }

    /**
     * Opens a normal document rather than a template; the result follows the same rule as
     * openTempFile.
     */
    public int openFile(String fPath) {
        System.gc();
        return sealUtil.openFile(fPath);
    }

    /**
     * In-memory variant of openFile.
     */
    public int openFile(byte[] data) {
        System.gc();
        return sealUtil.openFile(data);
    }

    /**
     * 校验AIP文件
     *
     * @param fPath
     * @return
     */
    public int checkAipFile(String fPath) {
        // Opens the data as a template, then calls saveFile with an empty path, which is the same
        // closing step getPageWH uses. Only the open code is returned; the save code is dropped.
        int res = sealUtil.openTempFile(fPath);
        sealUtil.saveFile(sealUtil.objID, "");
        return res;
    }

    /**
     * 校验AIP文件
     *
     * @param data
     * @return
     */
    public int checkAipFile(byte[] data) {
        // Same check as the path variant, for bytes in memory.
        int res = sealUtil.openTempFile(data);
        sealUtil.saveFile(sealUtil.objID, "");
        return res;
    }

    /**
     * 校验PDF文件
     *
     * @param fPath
     * @return
     */
    public int checkFile(String fPath) {
        // Same open-then-empty-save check as checkAipFile, but through openFile.
        int res = sealUtil.openFile(fPath);
        sealUtil.saveFile(sealUtil.objID, "");
        return res;
    }

    /**
     * 校验PDF文件
     *
     * @param data
     * @return
     */
    public int checkFile(byte[] data) {
        // In-memory variant of checkFile.
        int res = sealUtil.openFile(data);
        sealUtil.saveFile(sealUtil.objID, "");
        return res;
    }

    /**
     * setData and the list mergeFile require exactly 1 here before they go on.
     */
    public int login(String uid, int level, String pwd) {
        return sealUtil.login(sealUtil.objID, uid, level, pwd);
    }


    /**
     * 设置打印或打开pdf的模板文件自定义字段值
     *
     * @param dataMap
     * @return
     */
    public int setModelData(Map<String, String> dataMap) {
        // A null map throws on isEmpty, and an empty map makes no calls. Each field is written
        // separately, and its code is only printed. The method returns 1 whatever those codes are.
        if (!dataMap.isEmpty()) {

            Set<String> set = dataMap.keySet();
            for (String fieldName : set) {
                String value = dataMap.get(fieldName);
                int res = sealUtil.setValue(sealUtil.objID, fieldName, value);
                System.out.println("obj.res:" + res);
            }
        }
        return 1;
    }

    /**
     * @param aipTempModelPath 打印模板文件完整路径 （.aip）
     * @param dataMap          模板数据  field/value
     * @param outPdf           生成的临时pdf文件路径
     * @param fontPath         字库路径 有则设置，没有则传null
     * @return true成功
     */
    public boolean setData(String aipTempModelPath, Map<String, String> dataMap, String outPdf, String fontPath) {
        // The template must exist on disk and the map must have at least one entry; otherwise
        // nothing is opened.
        if (!new File(aipTempModelPath).exists()) {
            return false;
        }
        if (dataMap == null || dataMap.size() <= 0) {
            return false;
        }
        // The work runs on a new instance, so the document open in this object is left as it was.
        DJSOInterface djso = new DJSOInterface();
        // The font path is set before the template is opened, in the same order main uses.
        if (!TextUtils.isEmpty(fontPath)) {
            djso.setValue("SET_FONTFILES_PATH", fontPath);
        }
        // An open code of 0 or less stops the method before login.
        int openres = djso.openTempFile(aipTempModelPath);
        if (openres <= 0) {
            return false;
        }
        // Login must return exactly 1; any other code returns false with the template left open in
        // the temporary instance.
        int loginRes = djso.login("HWSEALDEMO", 4, "");
        if (loginRes != 1) {
            return false;
        }
        // Field codes from setValue are not checked, so an unknown field name does not stop the
        // loop.
        Set<String> set = dataMap.keySet();
        for (String fieldName : set) {
            String value = dataMap.get(fieldName);
            djso.setValue(fieldName, value);
        }
        // The return value of saveFile is not inspected; true is returned once every field has
        // been written.
        djso.saveFile(outPdf);
        return true;
    }

    /**
     * 合并文件到当前打开的文档，并刷新页数
     *
     * @param filePath 副本路径
     * @param pos      0原文件前加入   原本文文件总页数后追加
     * @return 合并结果
     */
    public int mergeFile(String filePath, int pos) {
        // After the merge, the page count is read back into numPages, so getPageCount and the page
        // bound in getBitmap include the added pages.
        int mergeResult = sealUtil.mergeFile(sealUtil.objID, filePath, pos);
        sealUtil.numPages = sealUtil.getPageCount(sealUtil.objID);
        return mergeResult;
    }

    /**
     * @param l        需要合并的pdf文件链接列表                (格式：E:/Test/Test.pdf)
     * @param savePath 保存新pdf文件路径(格式：E:/Test/+时间戳.pdf)
     * @param fontPath 字库路径
     * @Description 合并pdf的函数。将指定的pdf文件列表按照本地存储路径顺序的合并。
     * @return true成功 false失败
     */
    public boolean mergeFile(List<String> l, String savePath, String fontPath) throws IOException {
        // A null or empty list returns false before any file is touched.
        if (l == null || l.size() <= 0) {
            return false;
        } else {
            // With one file there is nothing to merge: its bytes are copied straight to savePath
            // in 1444-byte chunks, with no util calls and no licence check.
            if (l.size() == 1) {
                File lfile = new File(l.get(0));
                if (!lfile.exists()) {
                    return false;
                }
                InputStream is = new FileInputStream(lfile);
                FileOutputStream fos = new FileOutputStream(savePath);
                byte[] bs = new byte[1444];
                int len;
                while ((len = is.read(bs)) != -1) {
                    fos.write(bs, 0, len);
                }
                is.close();
                fos.close();
                return true;
            }
            // The font path is applied before the first file is opened, as in setData.
            if (!TextUtils.isEmpty(fontPath)) {
                setValue("SET_FONTFILES_PATH", fontPath);
            }
            String UC = "UNIVERSAL_CODE_PLACEHOLDER";
            // Runs the universal-code licence check before opening; its code does not decide
            // whether the merge continues.
            verifyUc(UC);
            // The first list entry becomes the base document and is opened through openTempFile.
            int openres = openTempFile(l.get(0));
            DJLog.d("chimingxing", "openres = " + openres);
            if (openres <= 0) {
                return false;
            }
            int loginRes = login("HWSEALDEMO", 4, "");
            DJLog.d("chimingxing", "loginRes = " + loginRes);
            if (loginRes != 1) {
                return false;
            }
            // Files from index 1 on are merged at position getPageCount(), the page count that the
            // previous merge refreshed. For example, if merging a 2-page file into a 3-page base
            // leaves numPages at 5, the next file goes in at position 5. The first merge uses
            // whatever numPages held after opening.
            for (int i = 1; i < l.size(); i++) {
                String item = l.get(i);
                int mergeRes = mergeFile(item, getPageCount());
                DJLog.d("chimingxing", "mergeRes = " + mergeRes);
                // The first merge that does not return 1 ends the method with false; the files
                // before it stay merged in the open document but are not saved.
                if (mergeRes != 1) {
                    return false;
                }
            }
            // The result is true only when saving returns exactly 1.
            int sR = saveFile(savePath);
            if (sR == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty path is used by the check methods and getPageWH to close the document after reading
     * it.
     */
    public int saveFile(String toPath) {
        return sealUtil.saveFile(sealUtil.objID, toPath);
    }

    public int setValueEx(String fieldName, int index, int offset, String val) {
        return sealUtil.setValueEx(sealUtil.objID, fieldName, index, offset, val);
    }

    public int insertEmbFile(String embFilePath, String descri, int sp, int ep, int res) {
        return sealUtil.insertEmbFile(sealUtil.objID, embFilePath, descri, sp, ep, res);
    }

    /**
     * Returns the open document in the template form the util provides, and getFile returns its
     * plain data form.
     */
    public byte[] getTempFile() {
        return sealUtil.getAIPData(sealUtil.objID);
    }

    public byte[] getFile() {
        return sealUtil.getData(sealUtil.objID);
    }

    /**
     * Returns the cached count without asking the util, so it is only as current as the last write
     * to numPages.
     */
    public int getPageCount() {
        return sealUtil.numPages;
    }

    /**
     * Passes the cancel request for page drawing to the util for the open object.
     */
    public int cancelDrawPage() {
        return sealUtil.cancelDrawPage(sealUtil.objID);
    }

    /**
     * 获取内部缓存的设备号，没有则从手机读取并缓存
     */
    public String getserialnoEx(Context context) {
        // Uses AppCache getNO and putNO rather than the SERIAL_NO entry that getserialno reads. A
        // cached value is returned at once. An empty value found on the device is returned but not
        // stored, so the next call tries the device again.
        String serialnoStr = "";
        AppCache appCache = new AppCache(context);
        serialnoStr = appCache.getNO();
        System.out.println("getserialnoEx1_" + serialnoStr);
        if (!TextUtils.isEmpty(serialnoStr)) {
            return serialnoStr;
        }
        serialnoStr = getSerialId(context);
        System.out.println("getserialnoEx2_" + serialnoStr);
        if (!TextUtils.isEmpty(serialnoStr)) {
            appCache.putNO(serialnoStr);
        }
        return serialnoStr;
    }

    /**
     * 获取手机唯一标识串号，首先在sp中存储，sp存储获取不到从手机上读取，读取到后存入sp
     *
     * @param context 上下文
     * @return 手机唯一标识串号
     */
    public String getserialno(Context context) {
        String serialnoStr = "";
        AppCache appCache = new AppCache(context);
        // The package and app label are read only for the log lines below.
        String packageName = context.getApplicationInfo().packageName;
        int labelnameRid = context.getApplicationInfo().labelRes;
        String appName = context.getResources().getString(labelnameRid);
        // The cached entry wins over reading the device again; only a non-empty device value is
        // written back.
        serialnoStr = appCache.getSP("SERIAL_NO");
        System.out.println(appName + "_" + packageName + "_getserialno1_" + serialnoStr);
        if (!TextUtils.isEmpty(serialnoStr)) {
            return serialnoStr;
        }
        serialnoStr = getSerialId(context);
        System.out.println(appName + "_" + packageName + "_getserialno2_" + serialnoStr);
        if (!TextUtils.isEmpty(serialnoStr)) {
            appCache.putSP("SERIAL_NO", serialnoStr);
        }
        return serialnoStr;
    }

    /**
     * Tries identifiers in a fixed order and keeps the first one that is not empty: getImei(0)
     * through reflection, then getDeviceId, then the wlan0 MAC, then ANDROID_ID, then
     * Build.SERIAL.
     */
    private String getSerialId(Context context) {
        // 首先获取imei
        String imeiStr = "";
        TelephonyManager tmManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tmManager != null) {
            // getDeclaredMethod only looks at the runtime class of the manager; if that class does
            // not declare getImei(int), or the call fails, the code falls back to getDeviceId.
            Class<?> clazz = tmManager.getClass();
            Method method_getDeviceId = null;
            try {
                method_getDeviceId = clazz.getDeclaredMethod("getImei",
                        int.class);
                Object object = method_getDeviceId.invoke(tmManager, 0);
                imeiStr = (String) object;
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException e) {
                imeiStr = getDeviceId(context);
            }
        }
        // imei号为空或为null，则依次获取deviceId和mac地址
        if (imeiStr == null || imeiStr.equals("")) {
            imeiStr = getDeviceId(context);
        }
        if (imeiStr == null || imeiStr.equals("")) {
            imeiStr = getMacAddress();
        }

        //在获取ID为空时则读取“Settings/Secure/ANDROID_ID”获取
        if (TextUtils.isEmpty(imeiStr) || "null".equals(imeiStr)) {
            imeiStr = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }

        //如果last获取也为空则用sdk的序列号作为id
        if (TextUtils.isEmpty(imeiStr) || "null".equals(imeiStr)) {
            imeiStr = Build.SERIAL;
        }

        return imeiStr;
    }

    /**
     * 获取手机的mac
     *
     * @return 手机的mac
     */
    private String getMacAddress() {
        // Only the interface named wlan0, in any case, is used. If it has no hardware address, the
        // method returns an empty string and does not look at other interfaces.
        try {
            List<NetworkInterface> all = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is printed as two uppercase hex digits and a colon; the last colon
                    // is then removed. For example, bytes 0x0A and 0xFF give "0A:FF", because %X
                    // prints a negative byte as its unsigned value.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取手机的ID
     *
     * @param context 上下文
     * @return 手机IMEI，无权限时返回null
     */
    private String getDeviceId(Context context) {
        // A SecurityException gives null, while a missing manager gives an empty string;
        // getSerialId treats both as no value.
        String deviceId;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = (tm != null ? tm.getDeviceId() : "");
            return deviceId;
        } catch (SecurityException e) {
            return null;
        }

    }

    /**
     * Checks authKey against the identifier from getserialno. The util gets the key with a "STR:"
     * prefix. If the identifier is null, -1 is returned without calling the util.
     */
    public int verifyLic(Context context, String authKey) {
        int resval = -1;
        String lic1 = getserialno(context);
        if (lic1 != null) {
            String strEx = "STR:";
            resval = sealUtil.verifyLic(lic1, strEx + authKey);
        }
        return resval;
    }

    /**
     * Uses the fixed name "Universal code" in place of a device identifier; the code is returned
     * and logged.
     */
    public int verifyUc(String uc) {
        String strEx = "STR:";
        int resval = sealUtil.verifyLic("Universal code", strEx + uc);
        DJLog.d("caltemex", "verifyUc=" + resval + "_Universal code");
        return resval;
    }

    /**
     * 获取指定宽度和页码的pdf位图文件
     *
     * @param dstWidth 输入的欲生成图片的宽度，宽高都输入0表示使用scale值
     * @param scale    输入的图片缩小或放大的倍数，比如0.5
     * @param mode     1:     缺省模式 2:     使用“注册SDK自定义绘制接口”注册的接口
     * @return 页码或参数无效时返回null
     */
    public Bitmap getBitmap(int pageNo, int dstWidth, int dstHeight, float scale, int mode) {
        // A document must be open (objID above 0) and pageNo must be between 0 and numPages - 1,
        // or null is returned before any drawing.
        if (sealUtil.objID <= 0) {
            return null;
        }
        if (pageNo < 0 || pageNo > sealUtil.numPages - 1) {
            return null;
        }
        sealUtil.gotoPageNew(pageNo);
        float width = sealUtil.getPageWidth(sealUtil.objID);
        float height = sealUtil.getPageHeight(sealUtil.objID);
        float widthScale;
        float heightScale;
        // With both sizes given, the smaller ratio is used so the whole page fits. For example, a
        // 600x800 page with a 300x300 target gives ratios 0.5 and 0.375, so the scale is 0.375 and
        // the bitmap is 225x300. With one size given, that side alone sets the scale. With
        // neither, the caller's scale is used, and null is returned if it is 0 or less.
        if (dstWidth > 0 && dstHeight > 0) {
            // The int is divided by a float, so the division is floating point and fractions are
            // kept.
            widthScale = dstWidth / width;
            heightScale = dstHeight / height;
            if (heightScale < widthScale) {
                scale = heightScale;
            } else {
                scale = widthScale;
            }
        } else if (dstWidth > 0 && dstHeight <= 0) {
            scale = dstWidth / width;
        } else if (dstWidth <= 0 && dstHeight > 0) {
            scale = dstHeight / height;
        } else if (scale <= 0) {

            return null;
        }
        // Truncating to int can drop up to one pixel on each side; the same sizes are passed to
        // setAndroidPageInfo, so the draw area matches the bitmap.
        int bWidth = (int) (width * scale);
        int bHeight = (int) (height * scale);

        // The bitmap is made opaque and filled with white before drawing, so any area the page
        // does not cover stays white.
        Bitmap bm = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        bm.setHasAlpha(false);
        bm.eraseColor(Color.parseColor("#ffffff"));
        // The page info must be set and the bitmap attached before drawing. The bitmap is detached
        // again before it is returned, so the util no longer holds it.
        sealUtil.setAndroidPageInfo(sealUtil.objID, scale, scale, 0, 0, bWidth, bHeight);

        sealUtil.attachPageBmp(bm, sealUtil.objID);
        if (mode == 2) {
            sealUtil.drawAndroidPage(sealUtil.objID);
        } else {
            sealUtil.drawDraftPageEx(sealUtil.objID, 0, 0);
        }

        sealUtil.detachPageBmp(bm, sealUtil.objID);

        return bm;
    }

    /**
     * 在线获取授权
     *
     * @param server     服务器地址,如http://license.example:8080/
     * @param mng_id     管理员账号ID
     * @param machineInfo 机器码(CPUID)
     * @return 在线生成授权失败返回信息，前面包含error-
     */
    public String getLicStrOnline(String server, String mng_id, String machineInfo) throws IOException {
        // Any empty argument returns an error text at once, with no network call.
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(mng_id)
                || TextUtils.isEmpty(machineInfo)) {
            return "error-未能生成返回信息,参数有空值";
        }

        // The path is added with its own leading slash to whatever server text was given.
        String serviceUrl = server + "/KeyAuth/manage/getLicAndriod.jsp";

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        URL url = new URL(serviceUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);

        conn.setRequestMethod("POST");

        // Both values are URL-encoded, so the body is plain ASCII and its character length equals
        // its byte length; the Content-Length header depends on this.
        String tempParams = "machineInfo="
                + URLEncoder.encode(machineInfo, "UTF-8") + "&mng_id="
                + URLEncoder.encode(mng_id, "UTF-8");
        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        conn.setRequestProperty("Content-Length", ""
                + tempParams.length());
        conn.setDoOutput(true);

        OutputStream outStream = conn.getOutputStream();
        outStream.write(tempParams.getBytes());
        outStream.flush();
        outStream.close();

        // A status other than 200 returns "error-" followed by the code, and an empty body returns
        // null. A body starting with "android:" is returned whole, prefix included, unless it
        // continues with "x-" or "X-". Any other body comes back with "error-" in front.
        if (conn.getResponseCode() == 200) {
            InputStream inStream = conn.getInputStream();
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            inStream.close();
            outSteam.close();
            byte[] result = outSteam.toByteArray();
            String license = new String(result);
            if (!TextUtils.isEmpty(license)) {
                if (license.startsWith("android:")) {
                    if (license.startsWith("android:x-") || license.startsWith("android:X-")) {
                        return "error-" + license;
                    }
                    return license;
                }
                return "error-" + license;
            } else {
                return null;
            }

        } else {

            return "error-未能生成返回信息,服务器返回code="
                    + conn.getResponseCode();
        }
    }

    /**
     * 在线更换授权
     *
     * @param context
     * @param server  服务器地址,如http://license.example:8080/
     * @param oldId   旧的设备号
     * @param spec    授权规格
     * @param mng_id  管理员账号ID
     * @return 在线获取授权返回信息，如果失败前面加fail-(后面可接服务器返回错误代码)
     */
    private String updateLic(Context context, String server, String oldId, String spec,
                             String mng_id) {
        // Sends the old and new device identifiers, the spec and the manager id as one JSON body.
        // newId is the current identifier from getserialno.
        String url = server + "/KeyAuth/manage/updateLic";
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String newId = DJSOInterface.this.getserialno(context);
        List<NameValue> list = new ArrayList<>();
        list.add(new NameValue("oldId", oldId));
        list.add(new NameValue("newId", newId));
        list.add(new NameValue("authCode", spec));
        list.add(new NameValue("mngId", mng_id));
        String data = DJUtil.getJsonString(list);
        DJLog.d("caltemex   data = ", data);
        HttpURLConnection conn = null;
        try {
            URL url1 = new URL(url);
            conn = (HttpURLConnection) url1.openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            OutputStream outStream = conn.getOutputStream();
            outStream.write(data.getBytes());
            outStream.flush();
            outStream.close();
            if (conn.getResponseCode() == 200) {
                InputStream inStream = conn.getInputStream();
                ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inStream.read(buffer)) != -1) {
                    outSteam.write(buffer, 0, len);
                }
                inStream.close();
                outSteam.close();
                byte[] result = outSteam.toByteArray();
                String license = new String(result);
                if (TextUtils.isEmpty(license)) {
                    DJLog.d(LOG_UUID, "updateLic_RES=" + conn.getResponseCode());
                    return "fail-x-更新授权未能生成授权null";
                }
                // "android:" is 8 characters, so substring(8) returns the licence without that
                // prefix, unlike getLicStrOnline, which keeps it. An "android:x-" or "android:X-"
                // answer is treated as a server-side failure.
                if (license.startsWith("android:")) {
                    if (license.startsWith("android:x-") || license.startsWith("android:X-")) {
                        DJLog.d(LOG_UUID, "updateLic_RES=" + conn.getResponseCode());
                        return "fail-" + license;
                    }
                    license = license.substring(8);
                    return license;
                } else {
                    DJLog.d(LOG_UUID, "updateLic_RES" + license);
                    return "fail-" + license;
                }
            } else {
                return "fail-更新服务器错误 返回码 code = " + conn.getResponseCode();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            String error = e.toString();
            DJLog.d(LOG_UUID, "updateLic_RES=" + error);
            return "fail-" + error;
        } catch (ProtocolException e) {
            e.printStackTrace();
            String error = e.toString();
            DJLog.d(LOG_UUID, "updateLic_RES=" + error);
            return "fail-" + error;
        } catch (IOException e) {
            e.printStackTrace();
            String error = e.toString();
            DJLog.d(LOG_UUID, "updateLic_RES=" + error);
            return "fail-" + error;
        }
    }

    /**
     * 在线注册
     *
     * @param context 上下文
     * @param server  服务器地址,如http://license.example:8080/
     * @param mng_id  管理员账号
     * @return 在线获取授权返回信息，失败前缀会返回fail-(后面可接服务器返回错误代码)
     */
    private String registLic(Context context, String server, String mng_id) {
        // An empty device identifier returns "fail_" (with an underscore) before any request;
        // getLicOnline's startsWith("fail") catches this form too.
        String machineInfo = DJSOInterface.this.getserialno(context);
        if (TextUtils.isEmpty(machineInfo)) {
            String error = "fail_空的设备号";
            DJLog.d(LOG_UUID, "registLic=" + error);
            return error;
        }
        try {
            // No slash is added here, so server must end with "/"; getLicOnline makes sure it does
            // before calling.
            String sURL = server + "KeyAuth/manage/getLicAndriod.jsp";
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            URL url = new URL(sURL);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("POST");
            String tempParams = "machineInfo="
                    + URLEncoder.encode(machineInfo, "UTF-8") + "&mng_id="
                    + URLEncoder.encode(mng_id, "UTF-8");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", ""
                    + tempParams.length());
            conn.setDoOutput(true);
            OutputStream outStream = conn.getOutputStream();
            outStream.write(tempParams.getBytes());
            outStream.flush();
            outStream.close();
            if (conn.getResponseCode() == 200) {
                InputStream inStream = conn.getInputStream();
                ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inStream.read(buffer)) != -1) {
                    outSteam.write(buffer, 0, len);
                }
                inStream.close();
                outSteam.close();
                byte[] result = outSteam.toByteArray();
                String license = new String(result);
                if (TextUtils.isEmpty(license)) {
                    String error = "fail-x-未能生成授权null";
                    DJLog.d(LOG_UUID, "registLic=" + error);
                    return error;
                }
                // Same prefix handling as updateLic: "android:" is removed from a good licence,
                // and "x-" or "X-" answers, or any other text, come back marked "fail-".
                if (license.startsWith("android:")) {
                    if (license.startsWith("android:x-") || license.startsWith("android:X-")) {
                        DJLog.d(LOG_UUID, "registLic=" + license);
                        return "fail-" + license;
                    }
                    license = license.substring(8);
                    return license;
                } else {
                    DJLog.d(LOG_UUID, "registLic=" + license);
                    return "fail-" + license;
                }
            } else {
                String error = "fail-x-未能生成授权,服务器返回code="
                        + conn.getResponseCode();
                DJLog.d(LOG_UUID, "registLic=" + error);
                return error;
            }
        } catch (IOException el) {
            String error = "fail-IOException:" + el.getMessage();
            DJLog.d(LOG_UUID, "registLic=" + error);
            return error;
        }
    }

    /**
     * 在线获取授权
     *
     * @param context 上下文
     * @param server  服务器地址,如http://license.example:8080/
     * @param mng_id  管理员账号
     * @return ok授权成功 其他为授权失败信息
     */
    public String getLicOnline(Context context, String server, String mng_id) {
        // Returns "ok" as soon as the stored licence for this device and user verifies. Without a
        // server it returns the local failure code. Otherwise it asks InternalUtil for stored
        // info. If a stored device id exists and differs from the current one, the licence is
        // updated; if not, it is registered. A new licence is saved only after the util verifies
        // it.
        String randomKey = DJSOInterface.this.getserialno(context);
        int res = -1;
        if (TextUtils.isEmpty(randomKey)) {
            String error = "fail_空的设备号";
            DJLog.d(LOG_UUID, "getLicOnline=" + error);
            return error;
        }
        if (TextUtils.isEmpty(mng_id)) {
            String error = "x-参数userId不能为空值";
            DJLog.d(LOG_UUID, "getLicOnline_RES=" + error);
            return error;
        }
        //本地授权验证
        res = DJSOInterface.this.verifyLicByUserId(context, mng_id);
        if (res == 1) {
            DJLog.d(LOG_UUID, "getLicOnline_RES=" + "ok");
            return "ok";
        }
        if (TextUtils.isEmpty(server)) {
            String error = "fail-本地校验授权失败 code = " + res;
            DJLog.d(LOG_UUID, "getLicOnline_RES=" + error);
            return error;
        }
        String[] info;
        try {
            // info[0] is read as the device id the stored licence was issued to, and info[2] as
            // the spec sent to updateLic.
            info = InternalUtil.getLicInfo(mng_id);
        } catch (IOException e) {
            String error = "fail-getLicInfo_IOException=" + e.getMessage();
            DJLog.d(LOG_UUID, "getLicOnline_RES=" + error);
            return error;
        }

        String desId = info[0];
        String order = InternalUtil.getOldDeviceIds(mng_id);
        String url = server;
        // Adds the trailing slash that registLic needs, because it adds its path with no
        // separator.
        if (!server.endsWith("/")) {
            url += "/";
        }
        DJLog.d(LOG_UUID, "getLicOnline_RES=" + " info = " + info.toString() + " machineInfo = " + randomKey);
        String license;
        if (!TextUtils.isEmpty(desId) && !desId.equals(randomKey)) {
            String spec = info[2];
            license = DJSOInterface.this.updateLic(context, url, order, spec, mng_id);
        } else {
            license = DJSOInterface.this.registLic(context, url, mng_id);
        }
        // Covers both "fail-" and "fail_" results from the two helpers; anything else is treated
        // as licence text.
        if (license.startsWith("fail")) {
            return license;
        } else {
            // The new licence is stored under the key built from this device identifier and user
            // id, the same key verifyLicByUserId reads next time.
            res = sealUtil.verifyLic(randomKey, "STR:" + license);
            if (res == 1) {
                InternalUtil.update(InternalUtil.createKey(randomKey, mng_id), license);
                DJLog.d(LOG_UUID, "getLicOnline_RES=" + "ok");
                return "ok";
            }
            String error = "fail-xx-验证授权时错误码：" + res;
            DJLog.d(LOG_UUID, "getLicOnline_RES=" + "");
            return error;
        }
    }

    /**
     * 根据用户id验证授权号
     *
     * @param context 上下文
     * @param userId  用户id
     * @return 1 有授权 -998 内存无授权文件  -996内存无授权   -997获取内存的授权id出错 其它为验证返回值
     */

    private int verifyLicByUserId(Context context, String userId) {
        // Checks in order: the stored licence file exists (-998), a key can be built (-996), the
        // value can be read (-997) and is not empty (-996). Only then does it call verifyLic,
        // which reads the identifier again itself.
        boolean isExit = InternalUtil.existsFile();
        if (!isExit) {
            DJLog.d(LOG_UUID, "verifyLicById_RES=" + -998);
            return -998;
        }
        String deviceIds = DJSOInterface.this.getserialno(context);
        String key = InternalUtil.createKey(deviceIds, userId);
        if (TextUtils.isEmpty(key)) {
            DJLog.d(LOG_UUID, "verifyLicById_RES=" + -996);
            return -996;
        }
        String lic;
        try {
            lic = InternalUtil.getLicValueC(key);
        } catch (IOException e) {
            e.printStackTrace();
            DJLog.d(LOG_UUID, "verifyLicById_RES=" + -997);
            return -997;
        }
        if (TextUtils.isEmpty(lic)) {
            DJLog.d(LOG_UUID, "verifyLicById_RES=" + -996);
            return -996;
        }
        int res = verifyLic(context, lic);
        DJLog.d(LOG_UUID, "verifyLicById_RES=" + res);
        return res;
    }

    /**
     * 根据用户id验证授权号(返回值详细表示授权错误详情)
     *
     * @param context 上下文
     * @param userId  用户id
     * @return 1 有授权 -999 无设备号  -998 内存无授权文件  -996内存无授权   -997获取内存的授权id出错 其它为验证返回值
     */
    public int verifyLicById(Context context, String userId) {
        // Works like verifyLicByUserId but takes the identifier from getserialnoEx and calls the
        // util directly. The -999 result for an empty identifier can appear only after the file,
        // key and licence checks have passed.
        String s = DJSOInterface.this.getserialnoEx(context);
        boolean isExit = InternalUtil.existsFile();
        if (!isExit) {
            DJLog.d(LOG_UUID, "verifyLicById_RES=" + -998);
            return -998;
        }
        String key = InternalUtil.createKey(s, userId);
        if (TextUtils.isEmpty(key)) {
            DJLog.d(LOG_UUID, "verifyLicById_RES=" + -996);
            return -996;
        }
        String lic;
        try {
            lic = InternalUtil.getLicValueC(key);
        } catch (IOException e) {
            e.printStackTrace();
            DJLog.d(LOG_UUID, "verifyLicById_RES=" + -997);
            return -997;
        }
        if (TextUtils.isEmpty(lic)) {
            DJLog.d(LOG_UUID, "verifyLicById_RES=" + -996);
            return -996;
        }
        int res;
        if (!TextUtils.isEmpty(s)) {
            res = sealUtil.verifyLic(s, "STR:" + lic);
        } else {
            res = -999;
        }
        DJLog.d(LOG_UUID, "verifyLicById_RES=" + res);
        return res;
    }

    /**
     * 加盖章图片或者电子章名称
     *
     * @param sealType 印章类型，4和8时sealPath直接作为盖章参数
     * @param sealPath 文件路径(若加盖电子名称，则填写名称)
     * @param x        图片x坐标
     * @param y        图片y坐标
     * @param page     添加页
     * @param model    印章数据模式
     * @return true成功
     */
    public boolean setSealData(int sealType, String sealPath, int x, int y, int page, int model) {
        // Seal mode 1 must be accepted before anything else; if not, the method returns false at
        // once.
        int res = sealUtil.setSealMode(sealUtil.objID, 1);
        if (res != 1) {
            Log.d("caltemex", "设置盖章模式错误:res=" + res);
            return false;
        }
        String strEx;
        // For types 4 and 8, sealPath is sent as the last field of the parameter string. For
        // example, x=100, y=200, type 4, page 1 and "Name" give "100,200,4,1,Name". For other
        // types that field is empty and the seal image is loaded from sealPath with setSealBmpData
        // first.
        if (sealType == 4 || sealType == 8) {
            strEx = String.format("%d,%d,%d,%d,%s",
                    x, y, sealType, page, sealPath);
        } else {
            strEx = String.format("%d,%d,%d,%d,%s",
                    x, y, sealType, page, "");
            res = sealUtil.setSealBmpData(sealUtil.objID, sealPath, model);
            if (res != 1) {
                Log.d("caltemex", "设置印章数据错误:res=" + res);
                return false;
            }
        }

        String datapath = "";
        // Only an addSeal code of exactly 1 counts as success; each failing step is logged with
        // its code.
        res = sealUtil.addSeal(sealUtil.objID, strEx, datapath, "AUTO_ADD_SEAL_FROM_PATH");
        if (res != 1) {
            Log.d("caltemex", "加盖图片错误:res=" + res);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取pdf文件摘要字节流
     *
     * @return
     */
    public byte[] getSignData() {
        // Returns the digest bytes the util computes for the open document. getSignPos gives the
        // offset where compose later writes the signature.
        return sealUtil.getSignSHAData(sealUtil.objID);
    }

    /**
     * 获取签章位置，用于自定义填充
     *
     * @return
     */
    public int getSignPos() {
        int signPos = sealUtil.getSignPos(sealUtil.objID);
        return signPos;

    }

    /**
     * 把签名签章（十六进制）写到指定的字节流
     *
     * @param fileStream  文件流
     * @param signPos     标记位置
     * @param signDataMsg 签名数据
     * @return
     */
    public byte[] compose(byte[] fileStream, int signPos, byte[] signDataMsg) {
        // Writes the signature as two bytes per input byte, in place, starting at signPos, and
        // returns the same array. signPos plus twice the signature length must not go past the end
        // of fileStream.
        fileStream = chgBs(fileStream, signPos, signDataMsg);
        return fileStream;
    }

    private static byte[] chgBs(byte[] fileStream, int signPos, byte[] signDataMsg) {
        // Each signature byte becomes two output bytes, high half first. For example, 0x3C gives
        // the bytes toByte returns for 3 and for 12.
        byte[] chg = new byte[signDataMsg.length * 2];
        try {
            for (int i = 0; i < signDataMsg.length; i++) {
                byte[] bt2bt = bt2bt(signDataMsg[i]);
                chg[(i * 2)] = bt2bt[0];
                chg[(i * 2 + 1)] = bt2bt[1];
            }
            // Exceptions in either loop are caught and printed here, and the array is returned
            // with whatever had been written up to that point.
            for (int i = signPos; i < chg.length + signPos; i++) {
                fileStream[i] = chg[(i - signPos)];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileStream;
    }

    private static byte[] bt2bt(byte b) throws Exception {
        // Masking with 0xF0 before shifting removes sign extension, so a negative byte such as -1
        // still gives the halves 15 and 15.
        return new byte[]{toByte((b & 0xF0) >> 4), toByte(b & 0xF)};
    }

    /**
     * Maps each value 0 to 15 to one byte. The default case covers 15 and would also take any
     * value outside that range.
     */
    private static byte toByte(int a) throws Exception {
        byte bt;
        switch (a) {
            case 0:
                bt = 48;
                break;
            case 1:
                bt = 49;
                break;
            case 2:
                bt = 50;
                break;
            case 3:
                bt = 51;
                break;
            case 4:
                bt = 52;
                break;
            case 5:
                bt = 53;
                break;
            case 6:
                bt = 54;
                break;
            case 7:
                bt = 55;
                break;
            case 8:
                bt = 56;
                break;
            case 9:
                bt = 57;
                break;
            case 10:
                bt = 97;
                break;
            case 11:
                bt = 98;
                break;
            case 12:
                bt = 99;
                break;
            case 13:
                bt = 100;
                break;
            case 14:
                bt = 101;
                break;
            default:
                bt = 102;
        }
        return bt;
    }

    /**
     * @param type     节点类型
     * @param habitual 自定义标识别名
     * @return 返回符合条件的字符串
     */
    public String getNodesEx(int type, String habitual) {
        // Returns the util's node list, filtered by type and alias, as a single string.
        return sealUtil.copyNodesEx(sealUtil.objID, type, habitual);
    }

    /**
     * 获取所有分组节点名称
     *
     * @return
     */
    public String getNodes() {
        return sealUtil.copyNodes(sealUtil.objID);
    }

    /**
     * 删除指定节点
     *
     * @param nodename
     */
    public int delNode(String nodename) {
        // The node's value is cleared before it is deleted; only the delete code is returned.
        setValue(nodename, "");
        return sealUtil.delNode(sealUtil.objID, nodename);
    }

    /**
     * 获取分组所有节点名称；
     *
     * @param objNodeName 分组节点名称
     * @return
     */
    public List<String> getUserNodes(String objNodeName) {
        // Walks the group one node at a time, passing the previous name to get the next one,
        // starting from an empty name. An empty first answer returns null. A first answer starting
        // with "errorcode" returns an empty list. The walk stops at the first empty or "errorcode"
        // answer.
        List<String> listnodes = new ArrayList<>();
        String nextNote = sealUtil.getNextNote(sealUtil.objID, objNodeName, 0, "");
        if (TextUtils.isEmpty(nextNote)) {
            return null;
        }
        while (!TextUtils.isEmpty(nextNote) && !nextNote.startsWith("errorcode")) {
            listnodes.add(nextNote);
            nextNote = sealUtil.getNextNote(sealUtil.objID, objNodeName, 0, nextNote);
        }
        return listnodes;
    }

    /**
     * 获取节点类型(包含印章层)
     *
     * @param obj 控件名称
     * @return -1 名称为空或签署印章层 -2 节点不存在 201 印章层/普通图片层 1 文本域 2 分组控件 3 内容类型241 4 内容类型242
     * 5 语音控件 -4 非语音附件 103 签名控件 104 时间控件  105日期控件 106 条码控件 107 二维码控件 108 图章控件
     * 101 印章控件 102可视化印章控件 -999 未判断到的类型
     */
    public int getNodeType(String obj) {
        // Option 20 checks that the node exists and option 12 gives its content type. Both are
        // parsed as integers, so text that is not a number throws NumberFormatException. Types 1
        // and 2 return at once; 240, 241 and 242 become 2, 3 and 4; type 4 becomes 5 or -4
        // depending on isVoiceNode.
        int type;
        int mSealNodeSubType = 0;
        if (TextUtils.isEmpty(obj)) {
            return -1;
        }
        String valueEx = sealUtil.getValueEx(sealUtil.objID, obj, 20, "", 0, "");
        if (TextUtils.isEmpty(valueEx) || valueEx.startsWith("errorcode")) {
            return -2;
        }
        String strContentType = sealUtil.getValueEx(sealUtil.objID, obj, 12, "", 0, "");
        type = Integer.parseInt(strContentType);
        if (type == 1) {
            return 201;
        }
        //文本
        if (type == 2) {
            return 1;
        }
        if (type == 240) {
            type = 2;//分组
        } else if (type == 241) {
            type = 3;
        } else if (type == 242) {
            type = 4;
        } else if (type == 4) {
            //附件，区分是否为语音
            type = isVoiceNode(obj) ? 5 : -4;
        } else if (type == 10) {
            // For type 10, the flag bits from option 25 decide the result: the first bit test
            // leads to the seal-layer branch, the 32768 test gives -1, and anything else gives
            // 201.
            String flagsvalue = sealUtil.getValueEx(sealUtil.objID, obj, 25, "", 0, "");
            int flags = Integer.parseInt(flagsvalue);
            if ((flags & 8388608) == 8388608) {
                type = 201;//印章层
                // Inside the seal-layer branch, bit 4096 of option 50 selects 103. Otherwise the
                // 0x70000000 bits of option 51 choose among 104 to 108, with the 0x10 bit of the
                // option-25 flags choosing between 102 and 101.
                String sv = sealUtil.getValueEx(sealUtil.objID, obj, 50, "", 0, "");
                int flag = Integer.parseInt(sv);
                if ((flag & 4096) == 4096) {
                    mSealNodeSubType = 103;//签名
                } else {
                    sv = sealUtil.getValueEx(sealUtil.objID, obj, 51, "", 0, "");
                    flag = Integer.parseInt(sv);
                    flag = (flag & 0x70000000);
                    switch (flag) {
                        case 805306368:
                            mSealNodeSubType = 106;//条形码
                            break;
                        case 0x1000_0000:
                            mSealNodeSubType = 104;//时间
                            break;
                        case 0x7000_0000:
                            mSealNodeSubType = 105;//日期
                            break;
                        case 0x4000_0000:
                            mSealNodeSubType = 108;//图片控件
                            break;
                        case 536870912:
                            mSealNodeSubType = 107;//二维码
                            break;
                        default:
                            if ((flags & 0x10) == 0x10) {
                                mSealNodeSubType = 102;//可视化印章控件
                            } else {
                                mSealNodeSubType = 101;//印章控件
                            }
                    }
                }
            } else if ((flags & 32768) == 32768) {
                //签署印章层
                type = -1;
            } else {
                //普通图片层
                type = 201;
            }
        } else {
            //未判断到的类型
            type = -999;
        }
        // A sub-type set in the seal-layer branch replaces the 201 assigned there, so callers get
        // the more specific code.
        if (mSealNodeSubType != 0) {
            type = mSealNodeSubType;
        }
        return type;
    }

    /**
     * Returns true only for content type "4" with a file name from option 54 whose final dotted
     * suffix appears as a substring of ".amr.mp3". For example, "a/voice.mp3" gives "mp3", which
     * matches; "a.wav" does not; and a name with no dot gives false.
     */
    private boolean isVoiceNode(String voiceObjNo) {
        if (TextUtils.isEmpty(voiceObjNo) || voiceObjNo.startsWith("errorcode")) {
            return false;
        }
        String cType = sealUtil.getValueEx(sealUtil.objID, voiceObjNo, 12, "", 0, "");
        if ("4".equals(cType)) {
            String cFName = sealUtil.getValueEx(sealUtil.objID, voiceObjNo, 54, "", 0, "");
            if (TextUtils.isEmpty(cFName)) {
                return false;
            }
            String[] split = cFName.split(File.separator);
            String[] split1 = split[split.length - 1].split("\\.");
            if (split1.length > 1) {
                String lastSuffix = split1[split1.length - 1];
                String audioFormat = ".amr.mp3";
                return audioFormat.contains(lastSuffix);
            }
        }
        return false;
    }

    /**
     * 指定位置写入一个 note，坐标与宽高限制在 10~49990 范围内
     *
     * @param objNodeName 节点名称
     * @param pageNo      页码
     * @param pox         批注位置x坐标
     * @return
     */
    public int insertNoteByWH(String objNodeName, int pageNo, int pox, int txtwidth, int note, int exwidth, int exheight) {
        //考虑到批注内容注释显示位置，限定批注内容宽高
        if (txtwidth < 10) {
            txtwidth = 10;
        }
        if (txtwidth > 49980) {
            txtwidth = 49980;
        }
        if (note < 10) {
            note = 10;
        }
        if (note > 49980) {
            note = 49980;
        }

        //考虑到批注内容注释宽高
        if ((txtwidth + exwidth) >= (50000 - 10)) {
            exwidth = 50000 - 10 - txtwidth;
        }
        if ((note + exheight) >= (50000 - 10)) {
            exheight = 50000 - 10 - note;
        }
        return sealUtil.insertNote(sealUtil.objID, objNodeName, pageNo, pox, txtwidth, note, exwidth, exheight);
    }

    /**
     * @param context 上下文
     * @param authKey 授权号
     * @return 1代码验证通过，其它验证失败
     */
    public int verifyLicWithSerialEx(Context context, String authKey) {
        // Same check as verifyLic, but the identifier comes from getserialnoEx's cache.
        int resval = -1;
        String lic1 = getserialnoEx(context);
        if (lic1 != null) {
            String strEx = "STR:";
            resval = sealUtil.verifyLic(lic1, strEx + authKey);
        }
        return resval;
    }

    /**
     * Shows the call order a template fill needs: font path, open the template, login, set the
     * fields, then save as PDF.
     */
    public static void main(String[] args) {
        DJSOInterface djso = new DJSOInterface();
        djso.setValue("SET_FONTFILES_PATH", djso.sdcardPath + "/caltemex/fonts/");
        djso.openTempFile(djso.sdcardPath + "/caltemex/test.aip");
        djso.login("HWSEALDEMO", 4, "");
        Map<String, String> datamap = new HashMap<>();
        datamap.put("biztype", "1111");
        datamap.put("custname", "22222");
        djso.setModelData(datamap);
        djso.saveFile(djso.sdcardPath + "/caltemex/test.pdf");
    }

    /**
     * 获取pdf和aip文件宽高
     *
     * @param localPath
     * @param pageNo
     * @return
     */
    public List<Float> getPageWH(String localPath, int pageNo) {
        int openRes;
        // The ".aip" test is case-sensitive; any other name is opened as a plain file. Either way,
        // the document that was open in this instance is replaced.
        if (localPath.endsWith(".aip")) {
            openRes = this.openTempFile(localPath);
        } else {
            openRes = this.openFile(localPath);
        }

        if (openRes <= 0) {
            return null;
        }
        List<Float> pageWH = new ArrayList<>();

        // This uses gotoPage, while getBitmap uses gotoPageNew; pageNo is not checked against the
        // page count here.
        sealUtil.gotoPage(pageNo);
        float width = sealUtil.getPageWidth(sealUtil.objID);
        float height = sealUtil.getPageHeight(sealUtil.objID);
        pageWH.add(width);
        pageWH.add(height);

        // Closes the document with the same empty-path save the check methods use, then returns
        // the width followed by the height.
        this.saveFile("");
        return pageWH;
    }

}
