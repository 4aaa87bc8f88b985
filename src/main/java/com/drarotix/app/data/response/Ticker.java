/*
 * Holds a ticker record made of three nullable strings: hash, ticker and caption. equals, hashCode
 * and toString all read the same three fields, so two instances with equal values compare equal,
 * hash alike and print alike.
 */
package com.drarotix.app.data.response;

import kotlin.jvm.internal.Intrinsics;

public final class Ticker {
    public String hash;
    public String ticker;
    public String caption;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Ticker)) return false;

        Ticker another = (Ticker)other;
        return Intrinsics.areEqual(hash, another.hash) && Intrinsics.areEqual(ticker, another.ticker) && Intrinsics.areEqual(caption, another.caption);
    }

    @Override
    public int hashCode() {
        // A null field adds 0. Each step multiplies by 31 before adding the next field, so the
        // order of the fields changes the result.
        int result = hash != null ? hash.hashCode() : 0;
        result = 31 * result + (ticker != null ? ticker.hashCode() : 0);
        result = 31 * result + (caption != null ? caption.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Ticker(hash=");
        stringBuilder.append(hash);
        stringBuilder.append(", ticker=");
        stringBuilder.append(ticker);
        stringBuilder.append(", caption=");
        stringBuilder.append(caption);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
