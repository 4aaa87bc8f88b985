/*
 * Immutable value holding a token, its expiration timestamp and a response code, built through the
 * nested Builder. equals accepts any TokenResponse whose getters return equal values, so it
 * compares across implementations. hashCode mixes the three fields with the same multiplier.
 */
package unnamed;

public final class TokenResult extends TokenResponse {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final ResponseCode responseCode;

    /**
     * The last parameter only selects this constructor and is ignored; the token and the response
     * code may be null.
     */
    public /* synthetic */ TokenResult(String token2, long tokenExpirationTimestamp2, ResponseCode responseCode2, TokenResult$1 marker) {
        this.token = token2;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp2;
        this.responseCode = responseCode2;
    }

    @Override
    public ResponseCode getResponseCode() {
        return this.responseCode;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public long getTokenExpirationTimestamp() {
        return this.tokenExpirationTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TokenResponse)) {
            return false;
        }
        TokenResponse tokenResponse = (TokenResponse) o;
        String str = this.token;
        // Null-safe comparison: a null token equals only a null token, and the same rule applies
        // to the response code below.
        if (str != null ? str.equals(tokenResponse.getToken()) : tokenResponse.getToken() == null) {
            if (this.tokenExpirationTimestamp == tokenResponse.getTokenExpirationTimestamp()) {
                ResponseCode responseCode2 = this.responseCode;
                if (responseCode2 != null ? responseCode2.equals(tokenResponse.getResponseCode()) : tokenResponse.getResponseCode() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.token;
        int i = 0;
        // The long timestamp folds to an int by xoring its high and low halves: 0x100000002 gives
        // 2 xor 1, which is 3.
        int hashCode = ((((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003) ^ ((int) (this.tokenExpirationTimestamp ^ (this.tokenExpirationTimestamp >>> 32)))) * 1000003;
        ResponseCode responseCode2 = this.responseCode;
        if (responseCode2 != null) {
            i = responseCode2.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public String toString() {
        String str = this.token;
        long j = this.tokenExpirationTimestamp;
        String valueOf = String.valueOf(this.responseCode);
        // The length is only an initial capacity guess; the builder grows if the token is longer.
        StringBuilder sb = new StringBuilder(valueOf.length() + 87);
        sb.append("TokenResult{token=");
        sb.append(str);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(j);
        sb.append(", responseCode=");
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }

    public static final class Builder extends TokenResponse.Builder {
        public String token;
        public Long tokenExpirationTimestamp;
        public ResponseCode responseCode;

        @Override
        public TokenResponse.Builder setTokenExpirationTimestamp(long tokenExpirationTimestamp2) {
            this.tokenExpirationTimestamp = Long.valueOf(tokenExpirationTimestamp2);
            return this;
        }

        /**
         * Only the timestamp is required; the token and the response code may stay null.
         */
        @Override
        public TokenResponse build() {
            String str = "";
            // Each missing required name is appended to str. build succeeds only if nothing was
            // appended; otherwise it throws IllegalStateException listing the names, for example
            // Missing required properties: tokenExpirationTimestamp.
            if (this.tokenExpirationTimestamp == null) {
                String valueOf = String.valueOf(str);
                str = valueOf.length() != 0 ? " tokenExpirationTimestamp".concat(valueOf) : new String(" tokenExpirationTimestamp");
            }
            if (str.isEmpty()) {
                return new TokenResult(this.token, this.tokenExpirationTimestamp.longValue(), this.responseCode, null);
            }
            String valueOf2 = String.valueOf(str);
            throw new IllegalStateException(valueOf2.length() != 0 ? "Missing required properties:".concat(valueOf2) : new String("Missing required properties:"));
        }
    }
}
