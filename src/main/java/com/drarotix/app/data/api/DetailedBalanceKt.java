/*
 * Declares an empty final class with no members.
 */
package com.drarotix.app.data.api;

public final class DetailedBalanceKt {
}
