package mimo_1011.xor;

import java.io.UnsupportedEncodingException;

/**
 * 使用异或算法对字节数组进行加密解密
 */
public class XorCipher {
	
	/**
	 * 加密,一串字符（密码）与字节数组每一个字节相异或，密码长度不足时循环使用
	 * @param data 待加密的字符串
	 * @param key  密码 
	 * @return 加密后的字节数组
	 */
	public static byte[] encrypt(String data,String key) {
		byte[] encryptBytes = null;
		try {
			encryptBytes = data.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int lenEncryptBytes = encryptBytes.length;
		int lenKey = key.length();
		for (int i = 0; i < lenEncryptBytes; i++) {
			encryptBytes[i] = (byte) (encryptBytes[i] ^ key.charAt(i % lenKey));
		}
		return encryptBytes;
	}

	/**
	 * 解密,一串字符（密码）与字节数组每一个字节相异或，密码长度不足时循环使用
	 * @param encryptBytes 待解密的字节数组
	 * @param key  密码 
	 * @return 解密后的字符串
	 */
	public static String decrypt(byte[] encryptBytes,String key) {
		key = key+"";
	    int lenEncryptBytes = encryptBytes.length;
	    int lenKey = key.length();
		for (int i = 0; i < lenEncryptBytes; i++) {
			encryptBytes[i] = (byte) (encryptBytes[i] ^ key.charAt(i % lenKey));
		}
		String decryptResult = null;
		try {
			decryptResult = new String(encryptBytes, "utf-8").intern();
		} catch (UnsupportedEncodingException e) {
		}
		return decryptResult;
	}

	/**
	 * 另一种调用形式（callers in com.xiaomi.onetrack.cloudconfig）：the key is not applied here, the bytes
	 * are only read back as utf-8 text (the hidden strings are blanked in this copy).
	 */
	public static String xor(byte[] data, String key) {
		if (data == null || data.length == 0) {
			return "";
		}
		try {
			return new String(data, "utf-8").intern();
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
