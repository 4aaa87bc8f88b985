package unnamed;

/** Shortens a long hash or key for display (first and last 6 characters); short text is kept. */
public final class TokenFormatter {
    private TokenFormatter() {
    }

    public static String format(String text) {
        // Text of 16 characters or fewer, and null, come back unchanged.
        if (text == null || text.length() <= 16) {
            return text;
        }
        // A 64-character hash gives 6 + "…" + 6, 13 characters.
        return text.substring(0, 6) + "…" + text.substring(text.length() - 6);
    }
}
