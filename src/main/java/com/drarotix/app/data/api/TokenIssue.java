/*
 * Groups the request for token creation. RequestData pairs a type string, defaulting to
 * "create_token", with a RequestDataParams payload. That payload holds an int fee_type, BigDecimal
 * fee_value and fee_min, an int decimals, a BigDecimal total_supply, and ticker and caption
 * strings. Both nested classes are values whose equals, hashCode and toString walk every field in
 * declaration order, with RequestData delegating to RequestDataParams for the nested part.
 * Construction checks the non-null parameters one at a time and throws on the first null; caption
 * is the one reference field left unchecked.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class TokenIssue {
    /**
     * The outer class declares nothing besides this field and the two nested classes, so this
     * shared instance carries no state.
     */
    public static final TokenIssue INSTANCE = new TokenIssue();

    /**
     * Top-level request value; build RequestDataParams first, since a null payload is rejected at
     * construction.
     */
    public static final class RequestData {
        public final String type;
        public final RequestDataParams parameters;

        // Bit 0 of defaultsMask selects the default type instead of the given one.
        public RequestData(String type, RequestDataParams parameters, int defaultsMask) {
            // With mask 1 the type becomes "create_token" regardless of the argument; with mask 0
            // a null argument reaches the check below and throws.
            String resolvedType = (defaultsMask & 1) != 0 ? "create_token" : type;
            if (resolvedType == null) {
                Intrinsics.checkNotNullParameter(resolvedType, "type");
                throw null;
            } else if (parameters != null) {
                this.type = resolvedType;
                this.parameters = parameters;
            } else {
                Intrinsics.checkNotNullParameter(parameters, "parameters");
                throw null;
            }
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RequestData) {
                    RequestData requestData = (RequestData) other;
                    if (Intrinsics.areEqual(this.type, requestData.type) && Intrinsics.areEqual(this.parameters, requestData.parameters)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            String type = this.type;
            int parametersHash = 0;
            int hashCode = (type != null ? type.hashCode() : 0) * 31;
            RequestDataParams requestDataParams = this.parameters;
            if (requestDataParams != null) {
                parametersHash = requestDataParams.hashCode();
            }
            return hashCode + parametersHash;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RequestData(type=");
            sb.append(this.type);
            sb.append(", parameters=");
            sb.append(this.parameters);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Payload for token creation. The amounts are BigDecimal, so equality and hashing see their
     * scale. fee_type and decimals are plain ints that the constructor stores without range
     * checks, so 0 or negative values are accepted.
     */
    public static final class RequestDataParams {
        public final int fee_type;
        public final BigDecimal fee_value;
        public final BigDecimal fee_min;
        public final int decimals;
        public final BigDecimal total_supply;
        public final String ticker;
        /**
         * The only reference field the constructor lets be null; toString then prints caption=null
         * and hashCode uses 0 for it.
         */
        public final String caption;

        /**
         * Null checks run in the order fee_value, fee_min, total_supply, ticker, and each field is
         * assigned before the next check, so the first null in that order is the one named in the
         * exception.
         */
        public RequestDataParams(int fee_type, BigDecimal fee_value, BigDecimal fee_min, int decimals, BigDecimal total_supply, String ticker, String caption) {
            if (fee_value != null) {
                this.fee_value = fee_value;
                if (fee_min != null) {
                    this.fee_min = fee_min;
                    this.decimals = decimals;
                    if (total_supply != null) {
                        this.total_supply = total_supply;
                        if (ticker != null) {
                            this.ticker = ticker;
                            this.fee_type = fee_type;
                            this.caption = caption;
                            return;
                        }
                        Intrinsics.checkNotNullParameter(ticker, "ticker");
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(total_supply, "total_supply");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(fee_min, "fee_min");
                throw null;
            }
            Intrinsics.checkNotNullParameter(fee_value, "fee_value");
            throw null;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RequestDataParams) {
                    RequestDataParams requestDataParams = (RequestDataParams) other;
                    // fee_type and decimals are compared as primitives. The BigDecimal fields go
                    // through Intrinsics.areEqual, so their scale can matter.
                    if (this.fee_type == requestDataParams.fee_type && Intrinsics.areEqual(this.fee_value, requestDataParams.fee_value) && Intrinsics.areEqual(this.fee_min, requestDataParams.fee_min) && this.decimals == requestDataParams.decimals && Intrinsics.areEqual(this.total_supply, requestDataParams.total_supply) && Intrinsics.areEqual(this.ticker, requestDataParams.ticker) && Intrinsics.areEqual(this.caption, requestDataParams.caption)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Builds the 31-based chain over the seven fields in declaration order, with the ints
            // entering as their own value. For example, fee_type 1 and all other parts 0 give 1 *
            // 31^6 = 887503681; larger values wrap around in int arithmetic.
            int feeTypeHash = this.fee_type * 31;
            BigDecimal feeValue = this.fee_value;
            int captionHash = 0;
            int hashCode = (feeTypeHash + (feeValue != null ? feeValue.hashCode() : 0)) * 31;
            BigDecimal feeMin = this.fee_min;
            int hashCode2 = (((hashCode + (feeMin != null ? feeMin.hashCode() : 0)) * 31) + this.decimals) * 31;
            BigDecimal totalSupply = this.total_supply;
            int hashCode3 = (hashCode2 + (totalSupply != null ? totalSupply.hashCode() : 0)) * 31;
            String ticker = this.ticker;
            int hashCode4 = (hashCode3 + (ticker != null ? ticker.hashCode() : 0)) * 31;
            String caption = this.caption;
            if (caption != null) {
                captionHash = caption.hashCode();
            }
            return hashCode4 + captionHash;
        }

        /**
         * Appends all seven fields in declaration order; BigDecimal values print through their own
         * toString, so scale shows and 1.50 stays 1.50.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RequestDataParams(fee_type=");
            sb.append(this.fee_type);
            sb.append(", fee_value=");
            sb.append(this.fee_value);
            sb.append(", fee_min=");
            sb.append(this.fee_min);
            sb.append(", decimals=");
            sb.append(this.decimals);
            sb.append(", total_supply=");
            sb.append(this.total_supply);
            sb.append(", ticker=");
            sb.append(this.ticker);
            sb.append(", caption=");
            sb.append(this.caption);
            sb.append(")");
            return sb.toString();
        }
    }
}
