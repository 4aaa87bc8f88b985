// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, the VER answer:
// {"hardVersion": forced-update below this, "softVersion": update advised below this, "url": apk}.
package com.drarotix.lib.api;

public class Version {
    private String hardVersion;
    private String softVersion;
    private String url;

    public String getHardVersion() {
        return hardVersion;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String getUrl() {
        return url;
    }
}
