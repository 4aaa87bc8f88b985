// Stand-in for the maker's unpublished client library (com.drarotix.lib): the contract-request
// variant of Transaction.Request (same JSON body).
package com.drarotix.lib.api;

public final class TransactionCompat {
    private TransactionCompat() {
    }

    public static class Request extends Transaction.Request {
        public Request(String amount, String from, long nonce, String sign, String to, String data, String ticker) {
            super(amount, from, nonce, sign, to, data, ticker);
        }
    }
}
