// Stand-in for the maker's unpublished client library (com.drarotix.lib): thrown by an awaited
// Api call when the node answered with a non-2xx status.
package com.drarotix.lib.api.main;

import java.io.IOException;

public class ApiException extends IOException {
    private final int code;
    private final String body;

    public ApiException(int code, String body) {
        super("HTTP " + code + ": " + body);
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
