/*
 * Holds one token balance: the amount and token hash as strings, a ticker, and an int count of
 * decimals. Getters expose three of the fields, and equals, hashCode and toString cover all four,
 * so equal instances hash alike.
 */
package com.drarotix.app.data.response;

import kotlin.jvm.internal.Intrinsics;

public final class TokenBalance {
    public String amount;
    public String token;
    public String ticker;
    public int decimals;

    /** The token hash. */
    public final String getTokenHash() {
        return token;
    }

    /**
     * Returns the amount as the raw string; nothing here applies decimals to it.
     */
    public final String getAmount() {
        return amount;
    }

    public final String getTicker() {
        return ticker;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TokenBalance)) return false;

        TokenBalance another = (TokenBalance)other;
        // The reference fields are compared null-safely through Intrinsics.areEqual, while
        // decimals is compared as a primitive int.
        return Intrinsics.areEqual(amount, another.amount)
                && Intrinsics.areEqual(token, another.token)
                && Intrinsics.areEqual(ticker, another.ticker)
                && decimals == another.decimals;
    }

    @Override
    public int hashCode() {
        int result = amount != null ? amount.hashCode() : 0;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (ticker != null ? ticker.hashCode() : 0);
        // decimals is added as its int value, so two otherwise equal balances with decimals 8 and
        // 18 get different hashes.
        result = 31 * result + decimals;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TokenBalance(amount=");
        stringBuilder.append(amount);
        stringBuilder.append(", token=");
        stringBuilder.append(token);
        stringBuilder.append(", ticker=");
        stringBuilder.append(ticker);
        stringBuilder.append(", decimals=");
        stringBuilder.append(decimals);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
