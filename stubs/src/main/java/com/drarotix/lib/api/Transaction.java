// Stand-in for the maker's unpublished client library (com.drarotix.lib): the transaction hash H
// and the transfer request body.
//
// H = hex(SHA256( hex(SHA256(amount)) + hex(SHA256(data)) + hex(SHA256(from))
//                 + hex(SHA256(nonce)) + hex(SHA256(ticker)) + hex(SHA256(to)) ))
// over UTF-8 text, hex in lower case; amount and nonce as plain decimal integers, data in lower
// case. The sender signs UTF-8(H) (see com.drarotix.node.NodeCrypto for the signature).
package com.drarotix.lib.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Transaction {
    private Transaction() {
    }

    /** H for (amount, nonce, from, to, data, ticker), in the argument order the app uses. */
    public static String buildHashData(String amount, String nonce, String from, String to, String data, String ticker) {
        String lower = data == null ? "" : data.toLowerCase(java.util.Locale.ROOT);
        return sha256Hex(sha256Hex(amount) + sha256Hex(lower) + sha256Hex(from) + sha256Hex(nonce)
                + sha256Hex(ticker) + sha256Hex(to));
    }

    static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(64);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One transaction of the TRANSACTION body. */
    public static class Request {
        private final String amount;
        private final String from;
        private final long nonce;
        private final String sign;
        private final String to;
        private final String data;
        private final String ticker;

        public Request(String amount, String from, long nonce, String sign, String to, String data, String ticker) {
            this.amount = amount;
            this.from = from;
            this.nonce = nonce;
            this.sign = sign;
            this.to = to;
            this.data = data;
            this.ticker = ticker;
        }

        public String amount() {
            return amount;
        }

        public String receiver() {
            return to;
        }
    }
}
