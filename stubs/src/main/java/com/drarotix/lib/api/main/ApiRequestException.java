// Stand-in for the maker's unpublished client library (com.drarotix.lib): thrown by an awaited
// Api call when the request could not be made or its answer could not be read (no HTTP status).
package com.drarotix.lib.api.main;

import java.io.IOException;

public class ApiRequestException extends IOException {
    public ApiRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
