package dallaVex;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * SM2 (sm2p256v1, C1C3C2) encryption of the requests to the certificate server and decryption of its answers.
 * Keys are hex: the public key as an uncompressed point, the private key as a number. The server's key pair of
 * the app is withheld from this copy (both keys are empty), so encrypt/decrypt refuse until keys are set.
 */
public class SM2EncUtil {

    /** Public key of the certificate server (hex), withheld in this copy. */
    public static String publicKey = "";
    /** Private key of this app for the server's answers (hex), withheld in this copy. */
    public static String privateKey = "";

    private static ECDomainParameters domain() {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        return new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
    }

    /** Encrypts the UTF-8 text; the result is hex. */
    public static String encrypt(String publicKeyHex, String text) throws Exception {
        if (publicKeyHex == null || publicKeyHex.isEmpty()) {
            throw new IllegalStateException("SM2 public key not configured");
        }
        ECDomainParameters domain = domain();
        ECPublicKeyParameters key = new ECPublicKeyParameters(domain.getCurve().decodePoint(Hex.decode(publicKeyHex)), domain);
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        return Hex.toHexString(engine.processBlock(in, 0, in.length));
    }

    /** Decrypts hex cipher text to UTF-8 text. */
    public static String decrypt(String privateKeyHex, String cipherHex) throws Exception {
        if (privateKeyHex == null || privateKeyHex.isEmpty()) {
            throw new IllegalStateException("SM2 private key not configured");
        }
        ECPrivateKeyParameters key = new ECPrivateKeyParameters(new BigInteger(privateKeyHex, 16), domain());
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, key);
        byte[] in = Hex.decode(cipherHex.trim());
        return new String(engine.processBlock(in, 0, in.length), StandardCharsets.UTF_8);
    }
}
