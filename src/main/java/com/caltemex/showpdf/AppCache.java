/*
 * Persists a serial number and string settings, keeping every stored value as Base64-encoded UTF-8
 * text. Settings go into a private SharedPreferences file. The file name and the storage paths are
 * held as encoded constants, and getV decodes them each time they are used. The serial number
 * lives in a file under external storage. getNO reads the current directory first and falls back
 * to an older one, copying any value found there into the current location through putNO.
 */
package com.caltemex.showpdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import dallaVex.Base64;

public class AppCache {
    private static final String DJCONFIG = "ZGpjb25maWc=";
    private static final String POS_OLD = "QW5kcm9pZC9kYXRhL2NvbS5kaWFuanUuc2VyaWFsbm8=";
    private static final String POS = "QW5kcm9pZC9kYXRhX2RqL2NvbS5kaWFuanUuc2VyaWFsbm8=";
    public static final String SERIAL_NO = "SERIAL_NO";
    private static final String CHARSET = "utf-8";

    /**
     * Computed once at class load, and it ends with a separator so relative paths can be appended
     * directly.
     */
    private static final String SD = Environment.getExternalStorageDirectory() + File.separator;

    private SharedPreferences sp;

    public AppCache(Context context) {
        // The decoded name here is also the file name that putNO and getNewNO use for the serial
        // file.
        sp = context.getSharedPreferences(getV(DJCONFIG), Context.MODE_PRIVATE);
    }

    public String getSP(String key) {
        // 取出SP的value
        String v = sp.getString(key, "");
        // A missing key yields the empty default, which is returned without decoding; any other
        // value is taken as Base64 written by putSP.
        if (TextUtils.isEmpty(v)) {
            return v;
        }
        return getV(v);
    }

    public void putSP(String key, String value) {
        // Null or empty values are dropped without touching the existing entry, so an older value
        // for the key stays.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            value = Base64.encodeToString(value.getBytes(CHARSET));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            // commit writes synchronously; an encoding failure is swallowed and nothing is stored.
            editor.commit();
        } catch (IOException e) {
        }

    }

    /**
     * Returns an empty string for empty input, a null decode result or an encoding failure, so
     * callers never receive null.
     */
    private static String getV(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            byte[] arr = Base64.decode(key);
            if (arr == null) {
                return "";
            }
            return new String(arr, CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }


    private void testPrint(String msg) {
        String str = "";
        try {
            str = Base64.encodeToString(msg.getBytes(CHARSET));
            System.out.println(msg + "=" + str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            System.out.println(msg + "=null");
        }
    }

    /**
     * @return the serial number, or an empty string if none is stored
     */
    public String getNO() {
        String serialno = getNewNO();
        if (!TextUtils.isEmpty(serialno))
            return serialno;

        // Reached only when the current file is missing, empty or does not decode.
        serialno = getOldNO();
        if (TextUtils.isEmpty(serialno))
            return "";

        // Copies the old value into the current file so the next call finds it there; the old file
        // is left in place.
        putNO(serialno);

        return serialno;

    }

    private String getNewNO() {
        String one = SD;

        one += getV(POS) + File.separator + getV(DJCONFIG);

        File kk = new File(one);

        if (!kk.exists() || kk.length() <= 0) {
            return "";
        }

        byte[] buffer = null;
        try {
            InputStream input = new FileInputStream(kk);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[2048];
            int n;
            // Reads in 2048-byte chunks until end of stream, so a file of any length is read
            // whole.
            while ((n = input.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            input.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // The bytes become a string in the platform default charset, then are Base64-decoded as
        // putNO wrote them.
        return getV(new String(buffer));
    }

    private String getOldNO() {
        String two = SD;

        two += getV(POS_OLD) + File.separator + getV(DJCONFIG);

        File k = new File(two);

        if (!k.exists() || k.length() <= 0) {
            return "";
        }

        byte[] buffer = null;
        try {
            InputStream input = new FileInputStream(k);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[2048];
            int n;
            while ((n = input.read(b)) != -1) {
                bos.write(b, 0, n);
            }

            input.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return getV(new String(buffer));
    }

    public void putNO(String serialno) {
        try {
            String one = SD + getV(POS);
            File kk = new File(one);

            File k = new File(SD + getV(POS) + File.separator + getV(DJCONFIG));

            // Missing parent directories are created first, since createNewFile fails without
            // them.
            if (!kk.exists()) {
                kk.mkdirs();
            }

            if (!k.exists()) {
                k.createNewFile();
            }

            // Null or empty input leaves the file empty, which getNO then treats as no serial
            // number.
            if (!TextUtils.isEmpty(serialno)) {
                serialno = Base64.encodeToString(serialno.getBytes(CHARSET));
            } else {
                serialno = "";
            }

            // Opening the stream truncates the file, so the previous value is replaced; any
            // IOException is ignored.
            FileOutputStream out = new FileOutputStream(k);
            out.write(serialno.getBytes());

            out.flush();
            out.close();
        } catch (IOException e) {
        }

    }

}
