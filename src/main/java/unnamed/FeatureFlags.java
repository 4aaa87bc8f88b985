package unnamed;

public final class FeatureFlags {
    /** Set when the node refused the client's protocol version: the next failure does not reconnect. */
    public static boolean protocolError;
}
