/*
 * Checks DesUtils against the JDK's DES/CBC/PKCS5Padding cipher and its own hex codec. The first
 * test compares the hex encryption with the JDK's bytes and decrypts it back. The second shows how
 * the key string is cut and padded. The third round-trips bytes through the hex helpers.
 */
package dallaVex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class DesUtilsTest {

    @Test
    public void encryptsAsDesCbcHexAndDecryptsBack() throws Exception {
        DesUtils des = new DesUtils("k3y#2024");
        String hex = des.encrypt("账号admin");

        // the same text through the JDK's DES/CBC/PKCS5 with the key bytes and the fixed IV 1..8
        Cipher jdk = Cipher.getInstance("DES/CBC/PKCS5Padding");
        jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("k3y#2024".getBytes(StandardCharsets.UTF_8), "DES"),
                new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        byte[] expected = jdk.doFinal("账号admin".getBytes(StandardCharsets.UTF_8));
        // The output is the cipher bytes in lowercase hex, two digits per byte.
        assertEquals(DesUtils.byteArr2HexStr(expected), hex);
        assertEquals(hex.toLowerCase(), hex);
        assertEquals(expected.length * 2, hex.length());

        assertEquals("账号admin", des.decrypt(hex));
        // A second instance with the same key decrypts the text too, so decrypting needs no state
        // left over from encrypting.
        assertEquals("账号admin", new DesUtils("k3y#2024").decrypt(hex));
    }

    @Test
    public void keyUsesItsFirstEightBytesAndIsZeroPadded() throws Exception {
        // Only the key's first eight bytes count. Extra characters change nothing, while a
        // different eighth character changes the output.
        assertEquals(new DesUtils("abcdefgh").encrypt("x"), new DesUtils("abcdefghIGNORED").encrypt("x"));
        assertNotEquals(new DesUtils("abcdefgh").encrypt("x"), new DesUtils("abcdefgz").encrypt("x"));
        // A three-byte key acts like the same key padded with five zero characters to eight bytes.
        assertEquals(new DesUtils("abc").encrypt("x"), new DesUtils("abc\0\0\0\0\0").encrypt("x"));
    }

    @Test
    public void hexCodecKeepsLeadingZerosAndNegativeBytes() throws Exception {
        byte[] bytes = {0, 15, 16, -1, -128, 127};
        // Each byte becomes two digits, keeping leading zeros and reading negative bytes as
        // unsigned: 0 gives 00, 15 gives 0f, 16 gives 10, -1 gives ff, -128 gives 80 and 127 gives
        // 7f.
        assertEquals("000f10ff807f", DesUtils.byteArr2HexStr(bytes));
        assertArrayEquals(bytes, DesUtils.hexStr2ByteArr("000f10ff807f"));
    }
}
