/*
 * Loads bundled asset files: one method parses a JSON asset into a bean with Gson, and the other
 * copies a database asset into the app's database directory and returns its path. Both read
 * through BaseApplication's context, so they need its onCreate to have run first.
 */
package com.dorvarex.lib.sdk.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.dorvarex.lib.sdk.base.app.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class MyAssetsUtils {

    /**
     * Rejects an empty name or one not ending in .json. Lines are joined without separators, and a
     * read error is only logged, so partial or empty text still goes to Gson.
     */
    public static <T> T assetsFileToBean(String fileName, Class<T> clazz) {
        if (TextUtils.isEmpty(fileName)) {
            throw new RuntimeException("file name is null");
        }
        if (!fileName.endsWith(".json")) {
            throw new RuntimeException("file name is not .json");
        }
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = BaseApplication.getContext().getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String readLine = null;
            while ((readLine = br.readLine()) != null) {
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return GsonUtils.fromJson(sb.toString(), clazz);
    }

    public static String copySQLiteDbFileFromRawToDatabasesPath(String dbFileName, String dbName) {
            if (TextUtils.isEmpty(dbFileName)) {
                throw new RuntimeException("db file name is null");
            }
            // The file name must match dbName exactly, or the method throws before touching the
            // disk.
            if (!dbFileName.equals(dbName)) {
                throw new RuntimeException("file name is not " + dbName);
            }
            File db = new File(PathUtils.getInternalAppDbsPath());
        if (!db.exists() || !db.isDirectory()) {
            db.mkdir();
        }
        File dbFile = new File(db, dbFileName);
        // Any existing file is deleted first, so each call replaces the database and discards data
        // written to it before.
        if (dbFile.exists()) {
            dbFile.delete();
        }
        OutputStream myOutput = null;
        InputStream myInput = null;
        try {
            dbFile.createNewFile();
            // Reads the asset as a class-loader resource under the assets/ prefix rather than
            // through the AssetManager.
            myInput = BaseApplication.getContext().getClass().getClassLoader()
                    .getResourceAsStream("assets/" + dbFileName); // 得到数据库的输入流
            myOutput = new FileOutputStream(dbFile);; // 用输出流写到数据库目录中
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks and writes only the bytes read on each pass, so the last
            // partial chunk is copied exactly.
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (myOutput != null) {
                try {
                    myOutput.flush();
                    myOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (myInput != null) {
                try {
                    myInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dbFile.getPath();
    }
}
