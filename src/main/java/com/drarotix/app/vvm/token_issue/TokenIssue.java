/*
 * Encodes org.json trees as a flat string of length-prefixed records: each object entry becomes a
 * four-digit hex size, a four-digit code looked up from the key in SCHEMA, and the value's own
 * encoding. serialize recurses, so nested objects nest records inside the parent's data, arrays
 * just concatenate their elements' encodings, and any other value is written by toString.
 * sizeToHex supplies the size field, and both its size check and any org.json failure surface
 * through sneakyThrow unchanged. The nested classes are immutable holders for a request, its data
 * and token parameters, compared field by field.
 */
package com.drarotix.app.vvm.token_issue;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

public final class TokenIssue {
    /**
     * Key name to record code, written right after the size field; every code is four lowercase
     * hex digits, which the fixed overhead of 8 in serialize depends on.
     */
    public static final Map<String, String> SCHEMA = MapsKt.mapOf(
            new Pair<>("root", "0000"),
            new Pair<>("custom", "0100"),
            new Pair<>("create_token", "0200"),
            new Pair<>("lend_money", "0300"),
            new Pair<>("return_money", "0400"),
            new Pair<>("signature", "0500"),
            new Pair<>("hash", "0600"),
            new Pair<>("string", "0700"),
            new Pair<>("int", "0800"),
            new Pair<>("bigint", "0900"),
            new Pair<>("float", "0a00"),
            new Pair<>("object", "0c00"),
            new Pair<>("key", "0d00"),
            new Pair<>("procedure_name", "0e00"),
            new Pair<>("parameters", "0f00")
    );
    /**
     * Shared instance; serialize and sizeToHex are instance methods, so callers reach them through
     * this.
     */
    public static final TokenIssue INSTANCE = new TokenIssue();
    public static final String defaultTicker = "0000000000000000000000000000000000000000000000000000000000000000";

    /**
     * Output depends only on the input tree and SCHEMA, so equal trees with the same key iteration
     * order give equal strings.
     */
    public final String serialize(Object dataObject) {
        try {
            if (dataObject instanceof JSONArray || dataObject instanceof JSONObject) {
                String storage = "";
                if (dataObject instanceof JSONArray) {
                    JSONArray nestedArray = (JSONArray) dataObject;
                    int length = nestedArray.length();
                    for (int i = 0; i < length; i++) {
                        // Every array element must be a JSONObject; getJSONObject throws
                        // JSONException for anything else, such as a bare number, and that aborts
                        // the whole call.
                        JSONObject nestedObj = nestedArray.getJSONObject(i);
                        storage = storage.concat(serialize(nestedObj));
                    }
                } else {
                    if (dataObject instanceof JSONObject) {
                        JSONObject obj = (JSONObject) dataObject;
                        // Records come out in whatever order this iterator yields, so the output
                        // order follows the JSONObject's own key order.
                        Iterator<String> keys = obj.keys();

                        while (keys.hasNext()) {
                            String key = keys.next();

                            // A key missing from SCHEMA gives null, and string concatenation then
                            // writes the four characters null in place of the code, so the size
                            // still counts four.
                            String hex = SCHEMA.get(key);
                            Object prop = obj.get(key);
                            // The value is encoded before its record is written because the size
                            // field needs the final length; for {"string":"abc"} the data is abc,
                            // size is 3 + 8 = 11, giving 000b0700abc.
                            String serialized = serialize(prop);
                            int dataLen = serialized.length();
                            // The fixed 8 holds only because sizeToHex always returns exactly
                            // four digits: anything up to 65535 fits in "ffff", and the padding
                            // brings smaller values up to four digits.
                            int size = dataLen + 8;
                            // The size covers the whole record including its own eight header
                            // characters, so a reader can skip a record without parsing its data.
                            storage = storage + sizeToHex(size) + hex + serialized;
                        }
                    }
                }
                // An empty object or array yields an empty string, and a parent record around it
                // then has size 8.
                return storage;
            } else {
                // A null dataObject throws NullPointerException here, which the catch below
                // rethrows.
                return dataObject.toString();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(thrown);
        }
    }

    // Size as hex, zero-padded to an even length of at least four digits
    private String sizeToHex(int size) {
        // The limit is what four hex digits can hold; the IllegalStateException reaches callers of
        // serialize through the catch block there.
        if (size > 65535) {
            throw new IllegalStateException("Size can't be bigger than 65535");
        }
        // BigInteger.toString(16) gives lowercase digits with no leading zeros, e.g. 11 becomes b.
        String hex = new BigDecimal(size).toBigInteger().toString(16);
        // With size already at most 65535 this only matters for odd lengths below four, e.g. b
        // becomes 0b, and the next loop makes it 000b.
        while (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        while (hex.length() < 4) {
            hex = "0" + hex;
        }
        return hex;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable, checked or not,
        // propagates as is.
        throw (T) thrown;
    }

    /**
     * Constructor rejects null for every reference field, so the null branches in hashCode never
     * apply to instances built through it.
     */
    public static final class Request {
        public final long amount;
        public final String from;
        public final long nonce;
        public final String sign;
        public final String to;
        public final String data;
        public final String ticker;

        public Request(long amount, String from, long nonce, String sign, String to, String data, String ticker) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(from, "from");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sign, "sign");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(to, "to");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ticker, "ticker");
            this.amount = amount;
            this.from = from;
            this.nonce = nonce;
            this.sign = sign;
            this.to = to;
            this.data = data;
            this.ticker = ticker;
        }

        @Override
        public String toString() {
            return "Request(amount=" + this.amount + ", from=" + this.from + ", nonce=" + this.nonce + ", sign=" + this.sign + ", to=" + this.to + ", data=" + this.data + ", ticker=" + this.ticker + ")";
        }

        @Override
        public int hashCode() {
            // Longs are folded with x ^ (x >>> 32), the same as Long.hashCode, then combined with
            // the strings using multiplier 31 in field order.
            int result = (int) (this.amount ^ this.amount >>> 32) * 31 + (this.from != null ? this.from.hashCode() : 0);
            result = (result * 31 + (int) (this.nonce ^ this.nonce >>> 32)) * 31 + (this.sign != null ? this.sign.hashCode() : 0);
            result = result * 31 + (this.to != null ? this.to.hashCode() : 0);
            result = result * 31 + (this.data != null ? this.data.hashCode() : 0);
            return result * 31 + (this.ticker != null ? this.ticker.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TokenIssue.Request) {
                    TokenIssue.Request request = (TokenIssue.Request) other;
                    // Same seven fields as hashCode, so equal requests always hash alike; areEqual
                    // compares references null-safely before calling equals.
                    if (this.amount == request.amount && kotlin.jvm.internal.Intrinsics.areEqual(this.from, request.from) && this.nonce == request.nonce && kotlin.jvm.internal.Intrinsics.areEqual(this.sign, request.sign) && kotlin.jvm.internal.Intrinsics.areEqual(this.to, request.to) && kotlin.jvm.internal.Intrinsics.areEqual(this.data, request.data) && kotlin.jvm.internal.Intrinsics.areEqual(this.ticker, request.ticker)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }
    }

    /**
     * Pairs a type string with its parameters; both are checked non-null on construction.
     */
    public static final class RequestData {
        public final String type;
        public final TokenIssue.RequestDataParams parameters;

        public RequestData(String type, TokenIssue.RequestDataParams parameters) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parameters, "parameters");
            this.type = type;
            this.parameters = parameters;
        }

        @Override
        public String toString() {
            return "RequestData(type=" + this.type + ", parameters=" + this.parameters + ")";
        }

        @Override
        public int hashCode() {
            String type = this.type;
            // Type and parameters are combined with multiplier 31, matching the two fields equals
            // compares.
            int result = (type != null ? type.hashCode() : 0) * 31;
            TokenIssue.RequestDataParams parameters = this.parameters;
            return result + (parameters != null ? parameters.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TokenIssue.RequestData) {
                    TokenIssue.RequestData requestData = (TokenIssue.RequestData) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.type, requestData.type) && kotlin.jvm.internal.Intrinsics.areEqual(this.parameters, requestData.parameters)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }
    }

    /**
     * Every reference field except caption is checked non-null, so caption may be null and equals
     * and hashCode allow for that.
     */
    public static final class RequestDataParams {
        public final int fee_type;
        public final BigDecimal fee_value;
        public final BigDecimal fee_min;
        public final int decimals;
        public final BigDecimal total_supply;
        public final String ticker;
        public final String caption;

        public RequestDataParams(int fee_type, BigDecimal fee_value, BigDecimal fee_min, int decimals, BigDecimal total_supply, String ticker, String caption) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fee_value, "fee_value");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fee_min, "fee_min");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(total_supply, "total_supply");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ticker, "ticker");
            this.fee_type = fee_type;
            this.fee_value = fee_value;
            this.fee_min = fee_min;
            this.decimals = decimals;
            this.total_supply = total_supply;
            this.ticker = ticker;
            this.caption = caption;
        }

        @Override
        public String toString() {
            return "RequestDataParams(fee_type=" + this.fee_type + ", fee_value=" + this.fee_value + ", fee_min=" + this.fee_min + ", decimals=" + this.decimals + ", total_supply=" + this.total_supply + ", ticker=" + this.ticker + ", caption=" + this.caption + ")";
        }

        @Override
        public int hashCode() {
            // BigDecimal.hashCode depends on scale as well as value, consistent with
            // BigDecimal.equals used below.
            int result = this.fee_type * 31 + (this.fee_value != null ? this.fee_value.hashCode() : 0);
            result = result * 31 + (this.fee_min != null ? this.fee_min.hashCode() : 0);
            result = result * 31 + this.decimals;
            result = result * 31 + (this.total_supply != null ? this.total_supply.hashCode() : 0);
            result = result * 31 + (this.ticker != null ? this.ticker.hashCode() : 0);
            return result * 31 + (this.caption != null ? this.caption.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TokenIssue.RequestDataParams) {
                    TokenIssue.RequestDataParams params = (TokenIssue.RequestDataParams) other;
                    // BigDecimal equality includes scale, so fee_value 1.0 and 1.00 make two
                    // params objects unequal even though the amounts match.
                    if (this.fee_type == params.fee_type && kotlin.jvm.internal.Intrinsics.areEqual(this.fee_value, params.fee_value) && kotlin.jvm.internal.Intrinsics.areEqual(this.fee_min, params.fee_min) && this.decimals == params.decimals && kotlin.jvm.internal.Intrinsics.areEqual(this.total_supply, params.total_supply) && kotlin.jvm.internal.Intrinsics.areEqual(this.ticker, params.ticker) && kotlin.jvm.internal.Intrinsics.areEqual(this.caption, params.caption)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }
    }

    /**
     * fee_type in RequestDataParams is a plain int, so nothing here ties a stored value to one of
     * these constants.
     */
    public enum FeeType {
        FLAT,
        PERCENT;
    }
}
