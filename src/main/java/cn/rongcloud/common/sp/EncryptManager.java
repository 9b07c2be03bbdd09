/*
 * Encrypts and decrypts strings with AES under a key derived from this device's identifier. The
 * singleton's constructor reads the hardware serial or the Android ID, appends a fixed suffix,
 * hashes the result with SHA-256 and keeps the first 16 hex characters as the key. encrypt and
 * decrypt then share that key and exchange data as Base64 text.
 */
package cn.rongcloud.common.sp;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptManager {
    private final static String TAG = "EncryptManager";
    /**
     * AES加密的密钥
     */
    private String key;

    private static class EncryptManagerHelper {
        /**
         * Created when the holder class is first loaded, on the first getInstance() call, so the
         * key is derived once per process.
         */
        private volatile static EncryptManager INSTANCE = new EncryptManager();
    }

    public static EncryptManager getInstance() {
        return EncryptManagerHelper.INSTANCE;
    }

    private EncryptManager() {
        // The hex digest has 64 characters; taking 16 gives 16 ASCII bytes, which SecretKeySpec
        // treats as a 128-bit AES key. Because the device identifier is part of the input, text
        // encrypted on one device does not decrypt with another device's key.
        key = SHA(getDeviceSerialNumber() + "#$ERDTS$D%F^Gojikbh").substring(0, 16);
    }

    /**
     * 获取硬件序列号
     */
    private String getDeviceSerialNumber() {
        String serialNumber = null;
        try {
            // Build.SERIAL is read by reflection, so a missing field or denied access lands in the
            // catch instead of failing the call; an empty value also falls back to ANDROID_ID.
            serialNumber = (String) Build.class.getField("SERIAL").get(null);
            if (TextUtils.isEmpty(serialNumber)) {
                serialNumber = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            serialNumber = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return serialNumber;
    }

    private String SHA(final String strText) {
        // 返回值
        String strResult = null;

        // 是否是有效字符串
        if (strText != null && strText.length() > 0) {
            try {
                // 创建摘要对象 并傳入算法類型
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                // 传入要计算的字符串
                messageDigest.update(strText.getBytes());
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();

                // 將 byte 轉換爲 string
                StringBuffer strHexString = new StringBuffer();
                // 遍歷 byte buffer
                for (int i = 0; i < byteBuffer.length; i++) {
                    // Masking with 0xff turns the signed byte into 0..255 before conversion, e.g.
                    // byte -1 gives "ff" instead of "ffffffff".
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);
                    if (hex.length() == 1) {
                        // Pads one-digit values so each byte yields two characters, e.g. 0x0a
                        // becomes "0a" rather than "a", which keeps the string at 64 characters.
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                // 得到返回結果
                strResult = strHexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        // Null only when the input is empty or SHA-256 is unavailable.
        return strResult;
    }

    /**
     * 加密
     *
     * @param content 需要加密的内容
     */
    public String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // getBytes() uses the platform default charset, so encrypt and decrypt must run with
            // the same charset for non-ASCII text to round-trip.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            byte[] result = cipher.doFinal(content.getBytes());
            // NO_WRAP keeps the output on one line and matches the flag decrypt decodes with.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure is printed and reported as null, so callers must check for null.
        return null;
    }

    /**
     * 解密
     *
     * @param encryptData 经过加密的字符串
     */
    public String decrypt(String encryptData) {
        try {
            byte[] dataByte = Base64.decode(encryptData, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            // Data encrypted under another key or not produced by encrypt usually fails padding or
            // Base64 checks here and yields null.
            byte[] result = cipher.doFinal(dataByte);
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
