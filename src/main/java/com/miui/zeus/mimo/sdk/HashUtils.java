/*
 * Static helpers that turn strings, byte arrays and files into digest strings, plus a 32-bit
 * MurmurHash3 over a byte range. Each method names its digest algorithm with a fixed string
 * constant. Results are built either by toHex, which maps each byte through the sixteen-entry
 * HEX_DIGITS table, or by formatting the digest as a positive BigInteger. Failures return null, or
 * an empty string in digestHex, instead of throwing.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public final class HashUtils {

    public static final int CODE_VALUE = 0x83;
    
    private HashUtils() {

    }

    private static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");
    
    /**
     * byteToHex indexes this by nibble value 0 to 15, so it must keep exactly sixteen entries.
     */
    private final static String[] HEX_DIGITS = { mimo_1011.s.s.s.d(new byte[]{}, ""),
		mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, ""),
		mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, ""),
		mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, ""),
		mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, ""),
		mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, ""),
		mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, ""),
		mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, ""),
		mimo_1011.s.s.s.d(new byte[]{}, "") };
    /*-
	 * 对字符串计算摘要
	 */
	public static final String hashText(String s) {
		// Null or empty input yields null rather than a digest of zero bytes; getBytes uses the
		// platform default charset.
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		
		MessageDigest md = null;

		try {
			md = MessageDigest.getInstance(mimo_1011.s.s.s.d(new byte[]{}, ""));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		md.update(s.getBytes());

		byte[] messageDigest = md.digest();
		return toHex(messageDigest);
	}
	
    public static String digestHex(byte[] data) {
        String ret = "";

        //获取加密对象
        try {
            MessageDigest e = MessageDigest.getInstance(mimo_1011.s.s.s.d(new byte[]{}, ""));
            e.update(data);
            // Signum 1 makes the digest bytes read as a non-negative number whatever the top bit
            // is. Any exception leaves ret as the empty string.
            BigInteger bigInt = new BigInteger(1, e.digest());
            ret = String.format(mimo_1011.s.s.s.d(new byte[]{}, ""), new Object[]{bigInt});
        } catch (Exception ignored) {
        }

        return ret.toLowerCase();
    }
    
    /**
     * 计算文件的摘要
     * @return 十六进制摘要，文件不存在或计算异常时返回 null
     */
	public static String fileDigest2(File file) {
		String ret = null;
		
		if (!FileUtils.fileExists(file)) {
			return ret;
		}
		FileInputStream fis = null;
        BigInteger bigInt;
		try {
			fis = new FileInputStream(file);       
	        byte buffer[] = new byte[0x1000];
	        MessageDigest e = MessageDigest.getInstance(mimo_1011.s.s.s.d(new byte[]{}, ""));
	        // Reads 4096-byte chunks until read returns -1; the stream is closed in finally on
	        // every path.
	        for (int len = fis.read(buffer); len >= 0; len = fis.read(buffer))
	            e.update(buffer, 0, len);

	        bigInt = new BigInteger(1, e.digest());
	        ret = String.format(mimo_1011.s.s.s.d(new byte[]{}, ""), new Object[] {bigInt}).toString();
		} catch (Exception e) {
			Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
		} finally {
			IoUtils.closeQuietly((Closeable) fis);
		}
		
        return ret;
    }

    /**
     * 计算字符串的摘要，null 按空字符串处理
     */
	public static String digestString(String string) {
		// Unlike hashText, null is hashed as an empty string instead of returning null.
		if (string == null) {
			string = "";
		}
		return digestHex(string.getBytes());
	}
    
    /*-
	 * 计算文件的摘要
	 */
	public static final String fileDigest(File file) {
		String valueString = fileHash(file, mimo_1011.s.s.s.d(new byte[]{}, ""));
		return valueString;
	}
	
	public static final String fileHashDefault(File file) {
		String valueString = fileHash(file, mimo_1011.s.s.s.d(new byte[]{}, ""));
		return valueString;
	}
	
	/*-
	 * 计算文件的Hash值
	 */
	private static final String fileHash(File file, String algorithm) {
		InputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		MessageDigest digest = null;
		try {
			in = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
			return null;
		}
		try {
			digest = MessageDigest.getInstance(algorithm);
			// Stops on the first read returning zero or less. The digest is finished after finally
			// closes the stream, since all bytes are already fed in.
			while ((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
		} catch (NoSuchAlgorithmException e) {
			Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
			return null;
		} catch (IOException e) {
			Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
			return null;
		} finally {
			IoUtils.closeQuietly((Closeable) in);
		}
		
		return toHex(digest.digest());
	}

	/**
	 * 采用Base64计算摘要
	 * @param message 明文
	 * @return Base64摘要，异常时返回 null
	 */
	public static String base64Digest(String message) {
		String base64 = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(mimo_1011.s.s.s.d(new byte[]{}, ""));
			// A null message throws inside the try, so it is logged and null is returned. URL_SAFE
			// | NO_PADDING uses '-' and '_' and drops trailing '=' characters.
			messageDigest.update(message.getBytes(mimo_1011.s.s.s.d(new byte[]{}, "")));
			byte[] bytes = messageDigest.digest();
			base64 = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING);
		} catch (Exception e) {
			Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
		}
		return base64;
	}

    private static String toHex(byte[] data) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			buf.append(byteToHex(data[i]));
		}
		return (buf.toString());
	}
	
	private static String byteToHex(byte b) {
		int n = b;
		// Maps the signed byte to 0..255. For example, byte -1 becomes 255, giving d1 = 15 and d2
		// = 15, the last table entry twice.
		if (n < 0) {
			n = 256 + n;
		}
		int d1 = n / 16;
		int d2 = n % 16;
	
		return (HEX_DIGITS[d1] + HEX_DIGITS[d2]);
	}
	
	/**
	 * MurmurHash3算法（32位）
	 * 
	 * @param key   key to hash
     * @param len   number of bytes of key to hash
     * @param seed  initial hash value
     * @return int hash value, non-negative
	 */
	public static int murmur3Hash(byte[] key, int len, int seed) {
		int c1 = 0xcc9e2d51;
	    int c2 = 0x1b873593;
	    // len must not exceed key.length. Bytes are consumed as little-endian 4-byte blocks. For
	    // example, len 7 gives remainder 3, so the loop mixes bytes 0 to 3 and the switch folds
	    // bytes 4, 5 and 6 into the tail.
	    final int remainder = len & 3;
	    int h1 = seed;
	    int k1;
	    int k;
	    for(int start = 0, end = len - remainder; start < end; start += 4) {
	        k1 = ((key[start] & 0xff)) | ((key[start + 1] & 0xff) << 8) |
	                ((key[start + 2] & 0xff) << 16) | (key[start + 3] << 24);
	        k1 *= c1;
	        k1 = (k1 << 15) | (k1 >>> 17);
	        k1 *= c2;
	        h1 ^= k1;
	        h1 = (h1 << 13) | (h1 >>> 19);
	        h1 = (h1 * 5) - 0x19ab949c;
	    }
	    k1 = 0;
	    // Cases fall through, so a remainder of 3 also applies the steps for 2 and 1; remainder 0
	    // skips the tail.
	    switch(remainder) {
	        case 3:
	            k1 ^= (key[len - remainder + 2] & 0xff) << 16;
	        case 2:
	            k1 ^= (key[len - remainder + 1] & 0xff) << 8;
	        case 1:
	            k1 ^= (key[len - remainder] & 0xff);
	            k1 *= c1;
	            k1 = (k1 << 15) | (k1 >>> 17);
	            k1 *= c2;
	            h1 ^= k1;
	    }
	    // Final avalanche mix. The closing mask clears the sign bit, so the result is always in
	    // 0..Integer.MAX_VALUE.
	    h1 ^= len;
	    h1 ^= h1 >>> 16;
	    h1 *= 0x85ebca6b;
	    h1 ^= h1 >>> 13;
	    h1 *= 0xc2b2ae35;
	    h1 ^= h1 >>> 16;
	    h1 &= Integer.MAX_VALUE;
	    return h1;
	}
}
