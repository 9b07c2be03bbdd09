/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, and carries the ciphertext
 * as lower-case hex. Each instance builds one encrypt and one decrypt Cipher at construction, with
 * the same key and the fixed IV, and reuses both. The string methods pair UTF-8 bytes with the hex
 * helpers so that encrypt and decrypt round-trip. Cipher objects hold state, so one instance
 * should not be shared between threads without synchronization.
 */
package dallaVex;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {

  private Cipher encryptCipher = null;
  private Cipher decryptCipher = null;
  public static String strDefaultKey = "<DES_DEFAULT_KEY>";
  public static String strLoginKey = "<DES_LOGIN_KEY>";
  public String strKey = "<DES_DEFAULT_KEY>"; //注意客户端服务器端加密密钥要一致
  /**
   * The same eight bytes serve as the IV for both ciphers in every instance, so output matches
   * only a peer using this IV.
   */
  private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };//向量

  public DesUtils() throws Exception {
    IvParameterSpec zeroIv = new IvParameterSpec(iv);
    // getBytes() uses the platform charset, while the String constructor uses UTF-8.
    Key key = getKey(strKey.getBytes());

    encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    encryptCipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);

    decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    decryptCipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
  }

  public DesUtils(String strKey) throws Exception {
    Key key = getKey(strKey.getBytes("utf-8"));
    IvParameterSpec zeroIv = new IvParameterSpec(iv);
    encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    encryptCipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
    decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    decryptCipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
  }

  //二进制转字符串用于网络传输文本解析
  public static String byteArr2HexStr(byte[] arrB) throws Exception {
    // For example, byte -1 is lifted to 255 and written "ff", and byte 10 is written "0a".
    int iLen = arrB.length;
    //两个字符可以表示一个字节，所以字节数组长度是字符串长度的两倍
    StringBuffer sb = new StringBuffer(iLen * 2);
    for (int i = 0; i < iLen; i++) {
      int intTmp = arrB[i];
      //把负数转换为正数
      while (intTmp < 0) {
        intTmp = intTmp + 256;
      }
      //小于0F的数需要在前边补0
      if (intTmp < 16) {
        sb.append("0");
      }
      sb.append(Integer.toString(intTmp, 16));
    }
    return sb.toString();
  }

  //将文本类型的二进制解析成二进制对象用于解密计算
  public static byte[] hexStr2ByteArr(String strIn) throws Exception {
    // Expects an even-length hex string, for example "0aff" gives {10, -1}. An odd length makes
    // new String(arrB, i, 2) throw on the last character.
    byte[] arrB = strIn.getBytes();
    int iLen = arrB.length;
    //两个字符表示一个字节，所以字节数组长度是字符串长度除以2
    byte[] arrOut = new byte[iLen / 2];
    for (int i = 0; i < iLen; i = i + 2) {
      String strTmp = new String(arrB, i, 2);
      arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
    }
    return arrOut;
  }

  //加密
  public byte[] encrypt(byte[] arrB) throws Exception {
    // doFinal resets the cipher, so the shared instance can be reused for the next call.
    return encryptCipher.doFinal(arrB);
  }

  //加密字符串
  public String encrypt(String strIn) throws Exception {
    return byteArr2HexStr(encrypt(strIn.getBytes("utf-8")));
  }

  //解密
  public byte[] decrypt(byte[] arrB) throws Exception {
    return decryptCipher.doFinal(arrB);
  }

  //解密字符串
  public String decrypt(String strIn) throws Exception {
    return new String(decrypt(hexStr2ByteArr(strIn)), "utf-8");
  }
    //解密字符串，使用平台默认编码
    public String  decryptDate(String strIn) throws Exception {
        return new String(decrypt(hexStr2ByteArr(strIn)));
    }

  //用密码字节生成Key对象
  private Key getKey(byte[] arrBTmp) throws Exception {
    //取密码的前8个字节，不足补0
    byte[] arrB = new byte[8];
    // For example, key bytes "ab" become a, b and six zero bytes. Bytes beyond the eighth are
    // ignored.
    for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
      arrB[i] = arrBTmp[i];
    }
    Key key = new SecretKeySpec(arrB, "DES");
    return key;
  }
  //用于测试加密和解密的方法
   public static void main(String[] args) {
    try {
      DesUtils des = new DesUtils(DesUtils.strLoginKey); // 自定义密钥
      System.out.println("加密前的字符：" + "admin");
      System.out.println("加密后的字符：" + des.encrypt("admin"));
      System.out.println("解密后的字符：" + des.decrypt(des.encrypt("admin")));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
