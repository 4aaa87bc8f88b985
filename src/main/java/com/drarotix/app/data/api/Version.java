/*
 * Holds the minimum and maximum APK version strings and an APK URL as a value type, where
 * equality, hashing and the text form all use the same three fields.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class Version {
    public String apkUrl;
    public String maxApkVersion;
    public String minApkVersion;

    /**
     * The same instance is equal at once; otherwise o must be a Version whose three fields all
     * match, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Version) {
                Version version = (Version) o;
                if (Intrinsics.areEqual(minApkVersion, version.minApkVersion)
                        && Intrinsics.areEqual(maxApkVersion, version.maxApkVersion)
                        && Intrinsics.areEqual(apkUrl, version.apkUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in the order min, max, url with multiplier 31, a null counting as 0, so
     * all-null fields give 0. The fields are public and mutable, so changing one changes the hash.
     */
    @Override
    public int hashCode() {
        String minApkVersion = this.minApkVersion;
        int result = (minApkVersion != null ? minApkVersion.hashCode() : 0) * 31;
        String maxApkVersion = this.maxApkVersion;
        result = (result + (maxApkVersion != null ? maxApkVersion.hashCode() : 0)) * 31;
        String apkUrl = this.apkUrl;
        return result + (apkUrl != null ? apkUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("Version(minApkVersion=").append(minApkVersion)
                .append(", maxApkVersion=").append(maxApkVersion).append(", apkUrl=").append(apkUrl).append(")").toString();
    }
}
