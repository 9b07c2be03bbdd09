package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.util.FileUtil;
import cn.rongcloud.rce.lib.RceLibMisc;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Random;

public class DefaultPortraitGenerate {

    /**
     * Set by init and null until then.
     */
    private static String SAVED_ADDRESS;
    private final static String SCHEMA = "file://";
    private static final String TAG = "DefaultPortraitGenerate";

    /**
     * 获取在没有头像地址的时候 需要根据名字生成头像的方法 请在application进行初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // Prefers the app's "portrait" file path. When that path is empty, it falls back to a
        // cache directory on external storage or to the internal cache.
        String filePath = FileUtil.getFilePath(context, "portrait");
        File file = TextUtils.isEmpty(filePath) ? getOwnCacheDirectory(context, context.getPackageName() + "/cache/image/") : new File(filePath);
        SAVED_ADDRESS = file.getAbsolutePath();
    }

    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
        }

        // External storage is used only when it is mounted and write permission is granted.
        // Otherwise, or when the directory neither exists nor can be created, the internal cache
        // directory is returned.
        if (appCacheDir == null || !appCacheDir.exists() && !appCacheDir.mkdirs()) {
            appCacheDir = context.getCacheDir();
        }

        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    public interface PortraitResultCallback {
        /**
         * 在主线程中回调生成好默认头像的uri
         */
        void onPortraitUriOnUiThread(String portraitUri);
    }

    /**
     * 根据名字自动生成默认头像
     *
     * @param name             用来生成默认头像的名字
     * @param id               用来生成默认头像的id
     * @param portraitCallback 生成头像uri回调接口
     */
    public static void generateDefaultAvatarAsync(final String name, final String id, final PortraitResultCallback portraitCallback) {
        // Generation and file I/O run on the async executor, and only the callback is posted to
        // the UI handler, so portraitCallback must be non-null.
        TaskManager.getInstance().getAsyncExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String afterDealedUri = generateDefaultAvatar(name, id);
                TaskManager.getInstance().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        portraitCallback.onPortraitUriOnUiThread(afterDealedUri);
                    }
                });
            }
        });
    }

    /**
     * 根据用户信息生成默认头像
     *
     * @param name 用户的名称信息 根据用户信息的名称包含了用户的关键信息 因而用来生成默认头像
     * @param id   用户的id
     * @return 返回头像文件的地址
     */
    public static String generateDefaultAvatar(String name, String id) {

        // The key depends on both name and id, so a renamed user gets a new file while the old one
        // stays on disk.
        String fileNameNoSchema = replaceSymbol(getAllFirstLetter(name) + '_' + id);
        File file = new File(SAVED_ADDRESS, fileNameNoSchema);
        if (file.exists()) {
            return SCHEMA + file.getPath();
        } else {

            Bitmap bitmap = generateDefaultAvatarBitmap(name, id);
            // 头像已保存到文件，这里只需回收位图
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // The URI is built from the path in both branches, without checking that the file was
            // actually written.
            return SCHEMA + file.getPath();
        }

    }

    /**
     * 直接生成默认显示的头像
     *
     * @param name
     * @param id
     */
    public static Bitmap generateDefaultAvatarBitmap(String name, String id) {
        // 文件名中的特殊符号需要替换
        String fileNameNoSchema = replaceSymbol(getAllFirstLetter(name) + '_' + id);
        File file = new File(SAVED_ADDRESS, fileNameNoSchema);
        if (file.exists()) {
            // A cached file is decoded again on every call, so each caller gets its own bitmap.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            // A registered custom generator takes precedence over drawing. Its bitmap is cached
            // only when it is non-null, and a null result is returned unchanged.
            RceLibMisc.CustomPortraitGenerator portraitGen = RceLibMisc.getCustomPortraitGenerator();
            if (portraitGen != null) {
                Bitmap bmp = portraitGen.getPortrait(name, id);
                if (bmp != null) {
                    saveBitmap(bmp, fileNameNoSchema);
                }
                return bmp;
            }

            String portrialTvStr = null;
            if (!TextUtils.isEmpty(name)) {
                // For a name made only of CJK ideographs the last character is drawn, so "测试"
                // gives "试". Otherwise the first character is drawn, upper-cased if it is an ASCII
                // letter, so "xyz" gives "X".
                boolean isChineseName = isChinese(name);
                if (isChineseName) {// 如果是中文名字

                    portrialTvStr = String.valueOf(name.charAt(name.length() - 1));

                } else {
                    portrialTvStr = String.valueOf(name.charAt(0));
                    if (portrialTvStr.matches("[a-zA-Z]")) {// 如果是英文名字
                        portrialTvStr = portrialTvStr.toUpperCase();
                    }
                }
            }

            // A null or empty name falls back to the letter "A".
            if (portrialTvStr == null) {
                portrialTvStr = "A";
            }

            // The color comes from the last character of the id, so the same id keeps the same
            // color.
            String colorRGB = getColorRGB(id);
            Paint p = new Paint();
            p.setColor(Color.WHITE);
            p.setTextSize(55);
            p.setAntiAlias(true);

            // The canvas is 120x120 with 55px white text. The glyph is centered horizontally by
            // its measured width, and its baseline sits at half the height plus half the ascent,
            // raised by 6px.
            int containerSize = 120;
            /** 创建画板 */
            Bitmap bitmap = Bitmap.createBitmap(containerSize, containerSize, Bitmap.Config.RGB_565);

            /** 创建画布 */
            Canvas canvas = new Canvas(bitmap);

            /** 使用画布绘制背景 */
            canvas.drawColor(Color.parseColor(colorRGB));

            Rect rectText = new Rect();
            p.getTextBounds(portrialTvStr, 0, portrialTvStr.length(), rectText);
            Paint.FontMetrics fontMetrics = p.getFontMetrics();
            int offsetY = 6;
            canvas.drawText(portrialTvStr, (int) ((containerSize - p.measureText(portrialTvStr)) / 2.0f), (int) (containerSize / 2 + Math.abs(fontMetrics.ascent) / 2.0f - offsetY), p);
            // Saving here means a later call with the same name and id decodes the file instead of
            // redrawing it.
            saveBitmap(bitmap, fileNameNoSchema);
            return bitmap;
        }
    }


    public static String generateDefaultAvatar(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        return generateDefaultAvatar(userInfo.getName(), userInfo.getUserId());
    }

    /**
     * 生成头像uri
     */
    public static String generateDefaultAvatar(StaffInfo staffInfo) {
        // Order of preference: portraitUrl when GlideManager does not treat it as a file or the
        // file exists; portraitBigUrl only when portraitUrl is empty; otherwise a generated
        // avatar. A portraitUrl that names a missing file goes straight to the generated avatar
        // without trying portraitBigUrl.
        if (staffInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
            if (!GlideManager.getInstance().isFile(staffInfo.getPortraitUrl())) { //如果不是文件路径返回地址
                return staffInfo.getPortraitUrl();
            } else if (GlideManager.getInstance().fileIsExists(staffInfo.getPortraitUrl())) { //如果是文件路径且文件是存在的返回地址
                return staffInfo.getPortraitUrl();
            }
        } else if (!TextUtils.isEmpty(staffInfo.getPortraitBigUrl())) {
            if (!GlideManager.getInstance().isFile(staffInfo.getPortraitBigUrl())) { //如果不是文件路径返回地址
                return staffInfo.getPortraitBigUrl();
            } else if (GlideManager.getInstance().fileIsExists(staffInfo.getPortraitBigUrl())) {
                return staffInfo.getPortraitBigUrl();
            }
        }
        return generateDefaultAvatar(staffInfo.getName(), staffInfo.getUserId());
    }

    /**
     * 创建文件夹
     * 指定路径创建保存文件的路径
     *
     * @param path
     */
    private static void createDir(String path) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    private static String saveBitmap(Bitmap bitmap, String fileNameNoSchema) {
        File imageFile = new File(SAVED_ADDRESS, fileNameNoSchema);
        try {
            // Writes at JPEG quality 100. On IOException a partly written file is deleted, while
            // other failures are only printed or logged. The URI is returned in every case.
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (imageFile.exists()) {
                    imageFile.delete();
                }
            } catch (Exception e1) {
            }
        } catch (Exception e) {
            RceLog.e(TAG, "saveBitmap Exception :" + e.getMessage());
        }
        return SCHEMA + imageFile.getPath();
    }

    private static String getColorRGB(String id) {
        String[] colorArray = new String[]{
                "#3A91F3",
                "#74CFDE",
                "#F14E7D",
                "#5585A5",
                "#F9CB4F",
                "#F56B2F"
        };
        if (TextUtils.isEmpty(id)) {
            return colorArray[0];
        } else {
            // Takes the code value of the id's last character modulo 6 and makes it non-negative.
            // For example, an id ending in '7' gives 55 % 6 = 1, which selects the second color.
            int ascii = getAscii(id.charAt(id.length() - 1));
            int index = Math.abs(ascii % 6);
            return colorArray[index];
        }
    }

    /**
     * 获取字符的编码值：单字节直接返回，双字节组合后返回，其它返回0
     */
    private static int getAscii(char ch) {
        // Encodes with the platform default charset. A one-byte result returns that byte, two
        // bytes are combined into one value that can be negative, and any longer encoding returns
        // 0.
        byte[] chByte = String.valueOf(ch).getBytes();
        if (chByte.length == 1) {
            return (int) chByte[0];
        }else if (chByte.length == 2) {
            int highByte = chByte[0] + 256;
            int lowByte = chByte[1] + 256;
            return (highByte * 256 + lowByte) - 65536;
        }else {
            return 0;
        }
    }

    public static Bitmap takeScreenShot(View view) {
        // Enables and builds the view's drawing cache and returns that cached bitmap, and the
        // cache stays enabled afterwards.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static String getAllFirstLetter(String chinese) {
        // Concatenates getFirstLetter for each char in turn, and a null or blank input gives "".
        // ASCII letters and digits come back unchanged, while spaces are dropped because
        // getFirstLetter returns "" for blank input.
        if (chinese == null || chinese.trim().length() == 0) {
            return "";
        }
        String pinyin = "";
        for (int j = 0; j < chinese.length(); j++) {
            pinyin += getFirstLetter(chinese.substring(j, j + 1));
        }
        return pinyin;
    }

    public static String replaceSymbol(String old) {
        // Null or empty input is returned as is. Every other occurrence of the listed symbols
        // becomes its letter.
        if (TextUtils.isEmpty(old)) return old;
        return old.replace("@", "A")// @符号
                .replace("#", "B")// #符号
                .replace("￥", "C")// ￥符号
                .replace("$", "D")// $符号
                .replace("%", "E")// %符号
                .replace("-", "F")// -符号
                .replace("+", "G")// +符号
                .replace("=", "H");
    }

    /**
     * There are 24 ascending bounds that delimit 23 intervals, and interval i maps to
     * lc_FirstLetter[i].
     */
    private static final int[] li_SecPosValue = {1601, 1637, 1833, 2078, 2274,
            2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
            4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    private static final String[] lc_FirstLetter = {"a", "b", "c", "d", "e",
            "f", "g", "h", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
            "t", "w", "x", "y", "z"};

    /**
     * 取得给定汉字串的首字母串,即声母串
     *
     * @param str 给定汉字串
     * @return 声母串
     */
    private static String getFirstLetter(String str) {

        if (str == null || str.trim().length() == 0) {
            return "";
        }
        String _str = conversionStr(str, "GB2312", "ISO8859-1");
        if (_str.length() > 1) {
            // Combines the first two GB2312 bytes, each offset by 160, into one value and finds
            // the interval [li_SecPosValue[i], li_SecPosValue[i+1]) that contains it. Values
            // outside 1601 to 5589 return the first character of the re-decoded string. Input that
            // encodes to a single byte, such as ASCII or a character GB2312 cannot encode, comes
            // back as that one character.
            int secPosValue = (_str.charAt(0) - 160) * 100 + (_str.charAt(1) - 160);
            if (secPosValue > 1600 && secPosValue < 5590) {
                for (int i = 0; i < 23; i++) {
                    if (secPosValue >= li_SecPosValue[i] && secPosValue < li_SecPosValue[i + 1])
                        return lc_FirstLetter[i];
                }
            } else {
                return conversionStr(_str, "ISO8859-1", "GB2312").substring(0, 1);
            }
        }
        return _str;
    }

    /**
     * 字符串编码转换
     *
     * @param str
     *            要转换编码的字符串
     * @param charsetName
     *            原来的编码
     * @param toCharsetName
     *            转换后的编码
     * @return 经过编码转换后的字符串
     */
    private static String conversionStr(String str, String charsetName,
                                        String toCharsetName) {
        try {
            // On an unsupported charset name, the error is printed and the input is returned
            // unchanged.
            str = new String(str.getBytes(charsetName), toCharsetName);
        } catch (UnsupportedEncodingException e) {
            System.out.println("字符串编码转换异常："+e.getMessage());
        }
        return str;
    }

    private static String generateRandomCharacter() {
        String baseStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        return String.valueOf(baseStr.charAt(new Random().nextInt(baseStr.length())));
    }

    public static boolean isChinese(String str) {
        if (str == null) {
            return false;
        } else {
            char[] chars = str.toCharArray();

            for (char c : chars) {
                if (!isChinese(c)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean isChinese(char c) {
        // The range is U+4E00 to U+9FA5. isChinese(String) requires every char to fall in it, so
        // an empty string returns true.
        return c >= 19968 && c <= 40869;
    }
}
