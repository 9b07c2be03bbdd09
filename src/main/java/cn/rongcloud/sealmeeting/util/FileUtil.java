/*
 * Local file helpers. One saves a bitmap as a JPEG under the app's external files path, registers
 * it with the media store and asks for a media scan. Others append lines to a text file, creating
 * its folder and file first, or read a .txt file back as one string. A recursive delete removes a
 * single file or a directory tree.
 */
package cn.rongcloud.sealmeeting.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeetingkit.R;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * 文件存储工具类
 */
public class FileUtil {
    /**
     * Shows an error toast if external storage is not mounted. Any exception that escapes the
     * inner steps is printed, reported to the crash-report library and shown as an error toast.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        try {
            // 首先保存图片
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtil.showToast(R.string.error);
            } else {
                File appDir = new File(context.getExternalFilesDir(null).getPath() + "BarcodeBitmap");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // The name comes from the current millisecond, so each save normally makes a new
                // file. Two saves in the same millisecond would write the same name.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // JPEG at quality 100. An IOException here is only printed, and the
                    // media-store insert and success toast still run.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 其次把文件插入到系统图库
                try {
                    // Inserts the saved file into the system image store, titled with the file
                    // name and with no description.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ToastUtil.showToast(R.string.call_white_save_success);
                // 最后通知图库更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e.fillInStackTrace());
            ToastUtil.showToast(R.string.error);
        }
    }

    /**
     * 写入txt文件（仅在已有权限时写入）
     *
     * @param content    写入内容
     * @param txtPath    文件路径
     * @param fileName   文件名称
     * @param permission 是否已有文件权限
     */
    public static void writeTxtToFileCheckPermission(Context context, String content, String txtPath, String fileName, boolean permission) {
         // Without permission nothing is written.
         if (!permission) {
             return;
         }
         writeTxtToFile(content, txtPath, fileName);
    }

    /**
     * 写入txt文件
     *
     * @param operTitle 操作事件名称
     * @param filePath  文件路径
     * @param fileName  文件名称
     */
    public static void writeTxtToFile(String operTitle, String filePath, String fileName) {
        // Creates the directory and an empty file in advance. The creation in the next block
        // covers the case where that returned early.
        makeFilePath(filePath, fileName);
        // The path is plain concatenation, so filePath must end with a separator. Example:
        // "/logs/" + "a.txt" gives "/logs/a.txt".
        String strFilePath = filePath + fileName;
        // Each call appends exactly one line ending in CRLF.
        String strContent = operTitle + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Seeking to the current length makes the write an append. Example: a 10-byte file
            // plus "ok\r\n" grows to 14 bytes. Mode "rwd" writes content through to the device on
            // each write.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            // Failures are only logged, and the caller gets no signal.
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * 生成文件
     */
    public static File makeFilePath(String filePath, String fileName) {
        // Returns null when the directory could not be made. The File is still returned if
        // createNewFile threw after it was built.
        File file = null;
        if (makeRootDirectory(filePath)) {
            try {
                file = new File(filePath + fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 生成文件夹
     */
    public static boolean makeRootDirectory(String filePath) {
        File file;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir makes only the last path level, so a missing parent leaves exists() false
                // and the result false.
                file.mkdir();
            }
            // True whenever anything exists at the path, even if it is a regular file.
            return file.exists() ? true : false;
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
        return false;
    }

    /**
     * 读取txt文件的内容
     *
     * @param file 想要读取的文件对象
     * @return 返回文件内容
     */
    public static String getFileContent(File file) {
        // Returns "" for a directory, for a name not ending in "txt", or when reading fails.
        String content = "";
        if (!file.isDirectory()) {  //检查此路径名的文件是否是一个目录(文件夹)
            // The test has no dot, so a name like "notetxt" also passes.
            if (file.getName().endsWith("txt")) {//文件格式为txt文件
                try {
                    InputStream instream = new FileInputStream(file);
                    InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    //分行读取
                    while ((line = buffreader.readLine()) != null) {
                        // readLine strips line endings, so lines are joined with no separator.
                        // Example: "ab\ncd" reads as "abcd".
                        content += line;
                    }
                    instream.close();//关闭输入流
                } catch (java.io.FileNotFoundException e) {
                    Log.d("TestFile", "The File doesn't not exist.");
                } catch (IOException e) {
                    Log.d("TestFile", e.getMessage());
                }
            }

        }
        return content;
    }

    /**
     * 删除文件或文件夹
     */
    public static boolean delete(String delFile) {
        // Returns false if the path does not exist. Otherwise it sends regular files to the
        // single-file delete and everything else to the recursive directory delete.
        File file = new File(delFile);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                return deleteSingleFile(delFile); // 删除单个文件
            } else {
                return deleteDirectory(delFile); // 删除文件夹及其内容
            }
        }
    }

    /**
     * 删除单个文件
     */
    private static boolean deleteSingleFile(String filePath$Name) {
        // False if the path is absent, is not a regular file, or File.delete fails.
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath$Name + "成功！");
                return true;
            }
        }
        return false;
    }

    /**
     * 删除文件夹及其内容
     */
    private static boolean deleteDirectory(String filePath)
    {
        // Appends a separator when the path lacks one, before building the File.
        if (!filePath.endsWith(File.separator))
            filePath = filePath + File.separator;
        File directory = new File(filePath);
        if(directory.exists() && directory.isDirectory()) {
            boolean flag = true;
            // 删除文件夹下所有文件(包含子目录)
            File[] files = directory.listFiles();
            // Files are deleted directly and subdirectories recursively. The loop stops at the
            // first failure and leaves the remaining entries in place.
            for (File file : files) {
                // 删除子文件
                if (file.isFile()) {
                    flag = deleteSingleFile(file.getAbsolutePath());
                    if (!flag)
                        break;
                } else if (file.isDirectory()) { // 删除子目录
                    flag = deleteDirectory(file.getAbsolutePath());
                    if (!flag)
                        break;
                }
            }
            if (!flag)
                return false;

            // 删除当前目录
            if (directory.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteDirectory: 删除目录" + filePath + "成功！");
                return true;
            }else
                return false;
        }else
            return false;
    }
}
