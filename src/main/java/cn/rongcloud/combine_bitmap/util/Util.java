/*
 * Hashes the current millisecond time plus a list of user IDs into a short URL-safe string, and
 * falls back to the bare timestamp if hashing throws, a null list included.
 */
package cn.rongcloud.combine_bitmap.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.List;

public class Util {
    public static String shortMD5(List<String> userIdList) {
        String uniqueString = "" + System.currentTimeMillis();
        try {
            StringBuilder idStr = new StringBuilder();
            idStr.append(uniqueString);
            for (String id : userIdList) {
                idStr.append(id);
            }
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.update(idStr.toString().getBytes());
            byte[] bytes = Base64.encode(algorithm.digest(), Base64.NO_WRAP);
            // A 16-byte MD5 digest is 24 Base64 characters ending in two '=' signs; dropping them
            // and mapping + and / to - and _ leaves 22 URL-safe characters.
            return new String(bytes).replace("=", "").replace("+", "-")
                    .replace("/", "_").replace("\n", "");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return uniqueString;
    }

}
