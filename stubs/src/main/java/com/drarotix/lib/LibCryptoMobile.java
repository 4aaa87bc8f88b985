// Stand-in for the maker's unpublished client library (com.drarotix.lib): verification of the
// node's leader beacons.
//
// verify() checks an ECDSA signature (curve secp256k1, SHA-256) over the UTF-8 bytes of
// blockId + hash + source + number (decimal), with r = rx and s = sx (hex); ry and sy are not used.
// publicKey is the compressed key in hex ("02"/"03" + X), as ApiRouter.config().publicKey() gives.
package com.drarotix.lib;

import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.ec.CustomNamedCurves;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.crypto.signers.ECDSASigner;
import org.spongycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public class LibCryptoMobile {

    public boolean verify(String blockId, String hash, String source, long number, String rx, String ry,
                          String sx, String sy, String publicKey, String curve) {
        X9ECParameters params = CustomNamedCurves.getByName(curve);
        if (params == null) {
            throw new IllegalArgumentException("unknown curve " + curve);
        }
        ECDomainParameters domain = new ECDomainParameters(params.getCurve(), params.getG(), params.getN(), params.getH());
        ECPublicKeyParameters key = new ECPublicKeyParameters(params.getCurve().decodePoint(Hex.decode(publicKey)), domain);
        byte[] message = (blockId + hash + source + number).getBytes(StandardCharsets.UTF_8);
        SHA256Digest digest = new SHA256Digest();
        digest.update(message, 0, message.length);
        byte[] h = new byte[32];
        digest.doFinal(h, 0);
        ECDSASigner signer = new ECDSASigner();
        signer.init(false, key);
        return signer.verifySignature(h, new BigInteger(rx, 16), new BigInteger(sx, 16));
    }
}
