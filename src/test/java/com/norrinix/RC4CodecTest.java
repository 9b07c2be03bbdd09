/*
 * Checks the RC4 codec's static helpers in three ways. Encryption is compared with fixed
 * known-answer vectors, in both hex and raw byte form. Hex (in either letter case) and byte
 * ciphertext must decrypt back to the UTF-8 text. Null text, a null key, or an empty key for the
 * byte form must give null instead of throwing.
 */
package com.norrinix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class RC4CodecTest {

    @Test
    public void encryptsToTheStandardRc4KeystreamAsHex() throws Exception {
        // published RC4 test vectors
        assertEquals("bbf316e8d940af0ad3", RC4Codec.rc4EncryptToHex("Plaintext", "Key"));
        assertEquals("1021bf0420", RC4Codec.rc4EncryptToHex("pedia", "Wiki"));
        // The byte form yields the raw keystream XOR, one output byte per plaintext byte: 14 bytes
        // for the 14-character ASCII text.
        assertArrayEquals(new byte[]{(byte) 0x45, (byte) 0xa0, (byte) 0x1f, (byte) 0x64, (byte) 0x5f, (byte) 0xc3,
                        (byte) 0x5b, (byte) 0x38, (byte) 0x35, (byte) 0x52, (byte) 0x54, (byte) 0x4b, (byte) 0x9b, (byte) 0xf5},
                RC4Codec.rc4EncryptToBytes("Attack at dawn", "Secret"));
    }

    @Test
    public void decryptsHexAndBytesBackToTheText() throws Exception {
        // Mixing CJK characters with ASCII, a space and a colon makes the round trip cover
        // multi-byte UTF-8 as well as single-byte characters.
        String hex = RC4Codec.rc4EncryptToHex("监狱 visit 9:30", "p@ss");
        assertEquals("监狱 visit 9:30", RC4Codec.rc4DecryptHex(hex, "p@ss"));
        // The encoder emits lower-case hex (see the vectors above), and decoding must accept
        // upper-case digits too.
        assertEquals("监狱 visit 9:30", RC4Codec.rc4DecryptHex(hex.toUpperCase(), "p@ss"));
        byte[] bytes = RC4Codec.rc4EncryptToBytes("监狱", "p@ss");
        assertEquals("监狱", RC4Codec.rc4DecryptToString(bytes, "p@ss"));
        // Two CJK characters take three UTF-8 bytes each, giving 6, and the ciphertext is also 6
        // bytes, so no padding, IV or header is added.
        assertEquals(6, "监狱".getBytes(StandardCharsets.UTF_8).length);
        assertEquals(6, bytes.length);
    }

    @Test
    public void nullTextOrKeyGivesNull() throws Exception {
        // Each null case is checked on a different helper, so every entry point is shown to return
        // null rather than throw.
        assertNull(RC4Codec.rc4EncryptToBytes(null, "k"));
        assertNull(RC4Codec.rc4EncryptToHex("a", null));
        assertNull(RC4Codec.rc4DecryptHex(null, "k"));
        assertNull(RC4Codec.rc4DecryptToString(new byte[]{1}, null));
        // an empty key cannot seed the cipher: the byte form reports it as null
        assertNull(RC4Codec.rc4EncryptToBytes("a", ""));
    }
}
