/*
 * Holds a request's type string and parameter map; procedureName() returns the type, and equality
 * and hashing combine both fields.
 */
package com.drarotix.app.data.api;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ContractRequestData {
    public final String type;
    public final Map<String, Object> parameters;

    public ContractRequestData(String type, Map<String, ? extends Object> parameters) {
        this.type = type;
        // The unchecked cast only widens the static type: the caller's map is stored as it is, so
        // later changes to it show through parameters() and alter hashCode.
        this.parameters = (Map<String, Object>) parameters;
    }

    public final String procedureName() {
        return this.type;
    }

    public final Map<String, Object> parameters() {
        return this.parameters;
    }

    @Override
    public String toString() {
        return "ContractRequestData(type=" + type + ", parameters=" + parameters + ")";
    }

    @Override
    public int hashCode() {
        // The hash is 31 × hash(type) + hash(parameters), with 0 for a null field; type "a" with
        // null parameters gives 31 × 97 = 3007.
        return (this.type != null ? this.type.hashCode() : 0) * 31 + (this.parameters != null ? this.parameters.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ContractRequestData) {
                ContractRequestData data = (ContractRequestData) other;
                if (Intrinsics.areEqual(this.type, data.type) &&
                        Intrinsics.areEqual(this.parameters, data.parameters)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
