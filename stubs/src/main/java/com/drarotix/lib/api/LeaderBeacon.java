// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, the websocket message
// {"ver":4,"method":"on_leader_beacon","data":{"source","hash","block":{"id","number","author",
// "payload"},"signature":{"r":{"x","y"},"s":{"x","y"}}}}. The signature is ECDSA secp256k1: r.x and
// s.x hold r and s in hex; r.y and s.y are not used (see com.drarotix.lib.LibCryptoMobile).
package com.drarotix.lib.api;

public class LeaderBeacon {
    private int ver;
    private String method;
    private Data data;

    public Data data() {
        return data;
    }

    public static class Data {
        private String source;
        private String hash;
        private Block block;
        private Signature signature;

        public String source() {
            return source;
        }

        public String hash() {
            return hash;
        }

        public Block block() {
            return block;
        }

        public Signature signature() {
            return signature;
        }
    }

    public static class Block {
        private String id;
        private long number;
        private String author;
        private String payload;

        public String id() {
            return id;
        }

        public long number() {
            return number;
        }

        public String author() {
            return author;
        }

        public String payload() {
            return payload;
        }
    }

    public static class Signature {
        private Point r;
        private Point s;

        public Point r() {
            return r;
        }

        public Point s() {
            return s;
        }
    }

    public static class Point {
        private String x;
        private String y;

        public String x() {
            return x;
        }

        public String y() {
            return y;
        }
    }
}
