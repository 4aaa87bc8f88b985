package com.drarotix.bit;

/** The build's constants, written once for the BIT wallet build. */
public final class BuildConfig {
    public static final String TYPE = "bit";
    public static final String TICKER = "BIT";
}
