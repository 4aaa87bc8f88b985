// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, a contract call:
// the procedure name (create_token, mint, burn, delegate, ...) and its named parameters.
package com.drarotix.lib.api;

import java.util.Map;

public class ContractRequestData {
    private final String procedureName;
    private final Map<String, ?> parameters;

    public ContractRequestData(String procedureName, Map<String, ?> parameters) {
        this.procedureName = procedureName;
        this.parameters = parameters;
    }

    public String procedureName() {
        return procedureName;
    }

    public Map<String, ?> parameters() {
        return parameters;
    }
}
