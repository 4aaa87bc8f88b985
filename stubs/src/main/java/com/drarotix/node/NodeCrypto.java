// Stand-in node (com.drarotix.node): the hashing and signature rules the node checks. The app's
// signer must produce what verify() accepts; the helpers are small so the app side can mirror them.
//
// Keys: secp256k1. Public key = compressed point in hex: "02"/"03" (parity of Y) + X (64 lower-case
// hex digits), as vvm/login/NewWalletFragment builds it. Secret key = d in hex.
// Transaction hash H = txHash(amount, data, from, nonce, ticker, to) (see lib Transaction).
// Transaction signature: sign = lower-case hex of the DER encoding (SEQUENCE {INTEGER r, INTEGER s})
// of an ECDSA secp256k1 signature over SHA-256(UTF-8(H)), i.e. exactly what JCA's
// Signature.getInstance("SHA256withECDSA") returns for update(H.getBytes(UTF_8)) with the account key.
// Beacon signature: the same ECDSA over UTF-8(blockId + hash + source + number), r and s sent as hex.
// Referral code of a public key: "ref_" + lower-case hex HMAC-SHA256 of UTF-8(key) under UTF-8(REF_KEY)
// (the key that the app's TokenStore.getRef names).
package com.drarotix.node;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.ec.CustomNamedCurves;
import org.spongycastle.crypto.macs.HMac;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPrivateKeyParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.signers.ECDSASigner;
import org.spongycastle.crypto.signers.HMacDSAKCalculator;
import org.spongycastle.util.encoders.Hex;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class NodeCrypto {
    private static final X9ECParameters CURVE = CustomNamedCurves.getByName("secp256k1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    /** The stand-in network's beacon key; its public key is what ApiRouter.config().publicKey() returns. */
    static final String BEACON_SECRET = sha256Hex("drarotix stand-in node beacon key");
    private static final String REF_KEY = "750D7F2B34CA3DF1D6B7878DEBC8CF9A56BCB51A58435B5BCFB7E82EE09FA8BE75";

    private NodeCrypto() {
    }

    public static String sha256Hex(String text) {
        return Hex.toHexString(sha256(text.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] sha256(byte[] data) {
        SHA256Digest digest = new SHA256Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }

    /** H; amount and nonce as plain decimal integers, data lower-cased. */
    public static String txHash(String amount, String data, String from, String nonce, String ticker, String to) {
        return sha256Hex(sha256Hex(amount) + sha256Hex(data.toLowerCase(Locale.ROOT)) + sha256Hex(from)
                + sha256Hex(nonce) + sha256Hex(ticker) + sha256Hex(to));
    }

    static String referralCode(String publicKey) {
        HMac mac = new HMac(new SHA256Digest());
        mac.init(new KeyParameter(REF_KEY.getBytes(StandardCharsets.UTF_8)));
        byte[] data = publicKey.getBytes(StandardCharsets.UTF_8);
        mac.update(data, 0, data.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return "ref_" + Hex.toHexString(out);
    }

    /** Compressed public key (hex) of a secret key (hex). */
    public static String publicKey(String secretHex) {
        return Hex.toHexString(CURVE.getG().multiply(new BigInteger(secretHex, 16)).normalize().getEncoded(true));
    }

    /** ECDSA over SHA-256(message), DER hex (deterministic k, RFC 6979). */
    public static String sign(String secretHex, byte[] message) {
        BigInteger[] rs = signRaw(secretHex, message);
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(rs[0]));
        v.add(new ASN1Integer(rs[1]));
        try {
            return Hex.toHexString(new DERSequence(v).getEncoded("DER"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static BigInteger[] signRaw(String secretHex, byte[] message) {
        ECDSASigner signer = new ECDSASigner(new HMacDSAKCalculator(new SHA256Digest()));
        signer.init(true, new ECPrivateKeyParameters(new BigInteger(secretHex, 16), DOMAIN));
        BigInteger[] rs = signer.generateSignature(sha256(message));
        BigInteger half = CURVE.getN().shiftRight(1);
        if (rs[1].compareTo(half) > 0) {
            rs[1] = CURVE.getN().subtract(rs[1]); // low-s form
        }
        return rs;
    }

    /** True if signatureDerHex is a valid signature of message by publicKeyHex; false on any malformed input. */
    public static boolean verify(String publicKeyHex, byte[] message, String signatureDerHex) {
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(Hex.decode(signatureDerHex)));
            BigInteger r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
            BigInteger s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
            return verifyRaw(publicKeyHex, message, r, s);
        } catch (RuntimeException | IOException e) {
            return false;
        }
    }

    static boolean verifyRaw(String publicKeyHex, byte[] message, BigInteger r, BigInteger s) {
        ECDSASigner signer = new ECDSASigner();
        signer.init(false, new ECPublicKeyParameters(CURVE.getCurve().decodePoint(Hex.decode(publicKeyHex)), DOMAIN));
        return signer.verifySignature(sha256(message), r, s);
    }

    /** A well-formed compressed public key on the curve. */
    static boolean isPublicKey(String hex) {
        if (hex == null || hex.length() != 66 || !(hex.startsWith("02") || hex.startsWith("03"))) {
            return false;
        }
        try {
            CURVE.getCurve().decodePoint(Hex.decode(hex));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
