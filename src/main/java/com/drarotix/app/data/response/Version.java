/*
 * Holds three nullable strings: a minimum APK version, a maximum APK version and an APK URL.
 * Equality, hashing and the text form are all derived from these three fields.
 */
package com.drarotix.app.data.response;

import kotlin.jvm.internal.Intrinsics;

public final class Version {
    public String minApkVersion;
    public String maxApkVersion;
    public String apkUrl;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Version)) return false;

        Version another = (Version)other;
        // The versions are compared only as plain strings; nothing here parses them or checks that
        // the minimum is below the maximum.
        return Intrinsics.areEqual(minApkVersion, another.minApkVersion) && Intrinsics.areEqual(maxApkVersion, another.maxApkVersion) && Intrinsics.areEqual(apkUrl, another.apkUrl);
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based fold as the other response types, where a null field adds 0, so
        // an instance with all fields null hashes to 0.
        int result = minApkVersion != null ? minApkVersion.hashCode() : 0;
        result = 31 * result + (maxApkVersion != null ? maxApkVersion.hashCode() : 0);
        result = 31 * result + (apkUrl != null ? apkUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Version(minApkVersion=");
        stringBuilder.append(minApkVersion);
        stringBuilder.append(", maxApkVersion=");
        stringBuilder.append(maxApkVersion);
        stringBuilder.append(", apkUrl=");
        stringBuilder.append(apkUrl);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
