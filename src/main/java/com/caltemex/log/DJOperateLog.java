/*
 * Appends timestamped operation records to a single text file under a fixed directory on external
 * storage. The class's static initializer creates that directory and file when the class loads.
 * Writing is off by default: printLog does nothing until setRecordLog(true) is called. Each
 * printLog call formats one line with handleCon and appends it to the file.
 */
package com.caltemex.log;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DJOperateLog {
    /**
     * logDir ends with a separator, so getLogFilePath can join it to logFile by plain
     * concatenation.
     */
    private static String logDir = Environment.getExternalStorageDirectory() + File.separator + "dianjulog" + File.separator;
    private static String logFile = "dianjuoperatelog.txt";
    /**
     * Starts false, so every printLog call is a no-op until setRecordLog(true) is called.
     */
    private static boolean flag = false;

    static {
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        File destFile = new File(logDir, logFile);
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The file is opened in append mode on each call and closed again, so no stream is kept
     * between calls; I/O errors are only printed.
     */
    public static void printLog(String opt, String user, String con) {
        if (!flag)
            return;

        if (TextUtils.isEmpty(user))
            user = "未登录";

        con = handleCon(opt, user, con);
        FileOutputStream fos;
        try {
            File destFile = new File(logDir,logFile);
            fos = new FileOutputStream(destFile, true);
            // getBytes() with no argument encodes the line in the platform default charset.
            fos.write(con.getBytes());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one line as opt, "--", the current time, ": ", the user in angle brackets, a comma,
     * then con and a newline.
     */
    private static String handleCon(String opt, String user, String con) {

        StringBuilder sb = new StringBuilder();
        sb.append(opt + "--");
        sb.append(df.format(new Date()) + ": ");
        sb.append("用户<" + user + ">,");
        sb.append(con + "\n");
        return sb.toString();
    }

    /**
     * 是否记录日志
     */
    public static void setRecordLog(boolean f) {
        flag = f;
    }

    /**
     * 获取文件路径
     */
    public static String getLogFilePath() {
        return logDir + logFile;
    }
}
