/*
 * Keeps a debug log on external storage: loading the class creates the log folder and starts
 * logcat writing continuously into one text file, while initLog makes a folder named for today and
 * prunes older day folders. When printAip is set, the copy and save methods put snapshots into
 * today's folder with names that begin with a yyyyMMddHHmmss stamp; saveAipAndJpg also renders up
 * to two pages as JPEGs. Those writes need initLog to have made today's folder first. The log file
 * is emptied on Tuesdays, or on Wednesday if no Tuesday folder exists.
 */
package com.caltemex.log;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.caltemex.showpdf.DJContentView;
import com.caltemex.showpdf.DJSOInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DJLog {

    private static final String TAG = "DJLog";
    /**
     * Root for everything written here; each day's folder is created under it by initLog.
     */
    private static final String DIR = Environment.getExternalStorageDirectory() + File.separator + "dianjulog" + File.separator;
    private static final String logFilePath = DIR + "dianjulog.txt";
    /**
     * Day stamp used both to name day folders and to parse them back when pruning.
     */
    private static final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
    private static boolean printLog = true;
    private static boolean generateFile = true;
    private static boolean printAip = false;
    /**
     * Day folders more than this many whole days old are deleted by cleanOldLog.
     */
    private static final int count = 3;
    /**
     * Day of week (Sunday = 0) on which the shared log file is emptied, so 2 is Tuesday.
     */
    private static final int del_log = 2;

    static {
        File parent = new File(DIR);
        // A plain file at this path also makes the code attempt to create the folder.
        if (!parent.exists() || parent.isFile()) {
            parent.mkdirs();
        }
        if (generateFile) {
            try {
                // Starts a logcat process that keeps appending the device log to logFilePath;
                // cleanLogData later empties this same file.
                Runtime.getRuntime().exec("logcat -f " + logFilePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void cleanOldLog() {
        File parent = new File(DIR);
        File[] listFiles = parent.listFiles();
        if (listFiles == null) {
            return;
        }
        Date nowDate = new Date();
        for (File file : listFiles) {
            if (file == null) {
                continue;
            }
            if (file.isDirectory()) {
                try {
                    String dirName = file.getName();
                    Date dirDate = sdf1.parse(dirName);
                    // Whole days since the folder's midnight, truncated; a folder 4 days 3 hours
                    // old gives 4 and is deleted, one 3 days 23 hours old gives 3 and stays.
                    int dealDay = (int) ((nowDate.getTime() - dirDate.getTime()) / (1000 * 3600 * 24));
                    if (dealDay > count) {
                        delDir(new File(DIR + dirName));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        Calendar cal = Calendar.getInstance(); //使用日历类
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives Sunday = 0 and
        // Tuesday = 2.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1; //得到当前日期是星期几,星期日为0,星期一至星期六为1-6
        if (dayOfWeek == del_log) { //如果当前为星期二则清空 dianjulog.txt文件
            cleanLogData();
        }else if (dayOfWeek == 3) {
            // On Wednesday this steps the calendar back one day to Tuesday.
            cal.add(Calendar.DATE, del_log - dayOfWeek);
            Date monday = cal.getTime();
            String dirName = sdf1.format(monday);
            File dir = new File(DIR +dirName);
            // initLog makes a folder on every day it runs, so a missing Tuesday folder means no
            // Tuesday emptying happened and Wednesday does it instead.
            if(!dir.exists()){ //如果星期二文件夹不存在说明没操作记录
                cleanLogData();
            }
        }
    }

    private static void nowcleanOldLog() {
        File parent = new File(DIR);
        File[] listFiles = parent.listFiles();
        if (listFiles == null) {
            return;
        }
        Date nowDate = new Date();
        for (File file : listFiles) {
            if (file == null) {
                continue;
            }
            if (file.isDirectory()) {
                try {
                    String dirName = file.getName();
                    Date dirDate = sdf1.parse(dirName);
                    int dealDay = (int) ((nowDate.getTime() - dirDate.getTime()) / (1000 * 3600 * 24));
                    // Any folder dated before today is deleted, so only today's folder remains.
                    if (dealDay > 0) {
                        delDir(new File(DIR + dirName));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    private static void cleanLogData() {
        File logFile = new File(logFilePath);
        if (logFile.exists()) {
            FileWriter fw = null;
            try {
                // Opening without append already truncates the file to zero length while logcat
                // keeps writing to it.
                fw = new FileWriter(logFile);
                fw.write("");
                fw.flush();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException ee) {
                        ee.printStackTrace();
                    }
                }
            }
        }
    }

    private static String getTime1() {
        Date nowTime = new Date();
        return sdf1.format(nowTime);
    }

    private static String getTime2() {
        Date nowTime = new Date();
        return sdf2.format(nowTime);
    }

    private static String getLogUUID_Time2(String tag) {
        // Gives tags like DJLog_ followed by 14 digits, so every logcat line carries its
        // second-level time.
        return tag + "_" + getTime2();
    }

    public static void initLog() {
        String time1 = getTime1();
        String dirPath = DIR + time1;
        File dirFile = new File(dirPath);
        // Only the first call each day finds the folder missing, so pruning runs at most once a
        // day; it runs before mkdirs so today's folder is never pruned.
        if (!dirFile.exists()) {
            cleanOldLog(); //执行前执行一下清除操作
            dirFile.mkdirs();
        }
    }

    public static void clean0File() {
        if (generateFile) {
            //清除文件大小为0的
            File logFile = new File(logFilePath);
            // Deletes the log file only when nothing has been written to it.
            if (logFile.exists() && logFile.length() <= 0) {
                logFile.delete();
            }
        }

    }

    public static void saveAipAndJpg(String openPath, DJContentView contentView) {
        // printAip is false here, so this and the other snapshot methods return immediately.
        if(!printAip){
            return;
        }
        if (contentView == null) {
            d(TAG, "DJLog.saveAipAndJpg失败 contentView=null");
            return;
        }
        String time1 = getTime1();
        String time2 = getTime2();
        String dir = DIR + time1 + File.separator;
        String name = contentView.getCurrUserName();
        // An empty user name becomes null, and string concatenation then puts the text "null" in
        // the file name.
        name = TextUtils.isEmpty(name) ? null : name;
        String aipPath = time2 + "_" + name + ".aip";
        // OFD sources keep an .ofd extension; everything else is saved as .aip.
        if (openPath.endsWith(".ofd") || openPath.endsWith(".OFD")) {
            aipPath = time2 + "_" + name + ".ofd";
        }
        d(TAG, "DJLog.saveAipAndJpg日志调用testSaveFileEx");

        contentView.testSaveFileEx(dir + aipPath, 0);
        // The third argument is the JPEG name prefix; switchAipToJpg appends the page index.
        switchAipToJpg(dir + aipPath, time1, time2 + "_" + name + "_");
    }

    public static void copyFile(String filePath, String name) {
        if(!printAip){
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            d(TAG, "copyFile失败_filePath=null");
            return;
        }
        File tmpFile = new File(filePath);
        if (!tmpFile.exists()) {
            d(TAG, "copyFile失败_文件不存在");
            return;
        }

        String time1 = getTime1();
        String time2 = getTime2();
        String dir = DIR + time1 + File.separator;
        String newPath = dir + time2 + "_" + name + "_" + "copy";
        // The extension test is case-sensitive, so a name ending in ".PDF" is rejected.
        if (filePath.endsWith(".aip")) {
            newPath = newPath + ".aip";
        } else if (filePath.endsWith(".pdf")) {
            newPath = newPath + ".pdf";
        } else if (filePath.endsWith(".ofd")) {
            newPath = newPath + ".ofd";
        } else {
            d(TAG, "copyFile失败_文件格式错误");
            return;
        }
        copyFile1(filePath, newPath);
    }

    public static void copyData(byte[] data, String name) {
        if(!printAip){
            return;
        }
        if (data == null || data.length <= 0) {
            d(TAG, "copyData失败_data=null");
            return;
        }
        String time1 = getTime1();
        String time2 = getTime2();
        String dir = DIR + time1 + File.separator;
        // The bytes are written without a file extension.
        String newPath = dir + time2 + "_" + name + "_" + "openfile";
        copyData1(data, newPath);
    }

    public static void d(String tag, String msg) {
        if (printLog) {
            Log.d(getLogUUID_Time2(tag), msg);
        }
    }

    public static String getLogUUID() {
        // Math.random() of 0.4567 gives 456 and "djview456"; only 1000 values are possible, so ids
        // can repeat.
        int random = (int) (Math.random() * 1000);
        return "djview" + random;
    }

    /**
     * 递归删除文件夹及其中的内容
     *
     * @param delFile 要删除的文件夹
     */
    private static void delDir(File delFile) {
        // Returns without deleting anything when the path is missing or is a plain file.
        if (!delFile.exists() || !delFile.isDirectory()) {
            return;
        }
        File[] listFiles = delFile.listFiles();
        if (listFiles == null || listFiles.length == 0) {
            delFile.delete();
            return;
        }
        for (File file : listFiles) {
            if (file.exists() && file.isFile()) {
                file.delete();
            } else if (file.exists() && file.isDirectory()) {
                delDir(file);
            }
        }
        // Runs after the children are removed, because a directory that still has entries cannot
        // be deleted.
        delFile.delete();
    }

    private static boolean saveTo(byte[] data, String filePath) {
        try {
            File file = new File(filePath);
            FileOutputStream fout = new FileOutputStream(file);
            fout.write(data);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Unlike the byte-array overload, IO errors propagate to the caller; both streams are closed
     * only when the copy succeeds.
     */
    private static boolean saveTo(InputStream in, String filePath) throws IOException {
        File file = new File(filePath);
        OutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[1024];

        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }

        out.flush();
        in.close();
        out.close();
        return true;
    }

    private static boolean copyFile1(String fIn, String fOut) {
        File fileIn = new File(fIn);
        if (fileIn.exists() && fileIn.isFile()) {
            try {
                FileInputStream fin = new FileInputStream(fileIn);
                // An IOException from saveTo is caught here and reported as false, as is a missing
                // or non-regular source.
                return saveTo(fin, fOut);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    private static boolean copyData1(byte[] data, String fOut) {
        try {
            File file = new File(fOut);
            FileOutputStream fout = new FileOutputStream(file);
            fout.write(data);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void switchAipToJpg(String aipPath, String time1, String otherName) {
        if (TextUtils.isEmpty(aipPath)) {
            d(TAG, "switchAipToJpg失败_aipPath=null");
            return;
        }
        int openRes;
        DJSOInterface djSOInterface = new DJSOInterface();
        if (aipPath.endsWith(".aip")) {
            // AIP and OFD files open through openTempFile and PDF through openFile; a positive
            // result means the open worked.
            openRes = djSOInterface.openTempFile(aipPath);
        } else if (aipPath.endsWith(".pdf")) {
            openRes = djSOInterface.openFile(aipPath);
        } else if (aipPath.endsWith(".ofd")) {
            openRes = djSOInterface.openTempFile(aipPath);
        } else {
            d(TAG, "switchAipToJpg失败_未知文件格式aipPath=" + aipPath);
            return;
        }
        if (openRes <= 0) {
            d(TAG, "switchAipToJpg失败_打开文件失败openRes=" + openRes + ";aipPath=" + aipPath);
            return;
        }

        int pageCount = djSOInterface.getPageCount();
        if (pageCount > 2) {
            // Only the first two pages are rendered; a 5-page file gives page 0 and page 1.
            pageCount = 2;
        }
        for (int i = 0; i < pageCount; i++) {
            // Page i becomes otherName followed by i and ".jpg" in today's folder, such as a name
            // ending in _0.jpg.
            String jpgPath = DIR + time1 + File.separator + otherName + i + ".jpg";
            Bitmap bitmap = djSOInterface.getBitmap(i, 0, 0, 1.0f, 1);
            saveJpg(bitmap, jpgPath);
        }
        djSOInterface.saveFile("");
    }

    private static void saveJpg(Bitmap bitmap, String path) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            // Quality 100 is the highest JPEG quality that Bitmap.compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
