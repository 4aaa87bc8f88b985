/*
 * Holds the client builder and client key, both checked non-null when the class loads, and builds
 * a content URI for a package.
 */
package unnamed;

import android.net.Uri;

public final class PhenotypeApi {
    public static final Api.AbstractClientBuilder<PhenotypeClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new PhenotypeClientBuilder();

    public static final Api.ClientKey<PhenotypeClient> CLIENT_KEY = new Api.ClientKey<>();

    static {
        CommonUtils.checkNotNull(CLIENT_BUILDER, "Cannot construct an Api with a null ClientBuilder");

        CommonUtils.checkNotNull(CLIENT_KEY, "Cannot construct an Api with a null ClientKey");
    }

    public static Uri buildFlagUri(String packageName) {
        String str = String.valueOf(Uri.encode(packageName));
        // The package name is URI-encoded and appended to the fixed prefix; an empty encoded name
        // gives the prefix alone.
        return Uri.parse(str.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(str) : new String("content://com.google.android.gms.phenotype/"));
    }
}
