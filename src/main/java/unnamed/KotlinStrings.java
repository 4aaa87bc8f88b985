package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** The kotlin.text functions that the compiled screens call, handed on to kotlin.text.StringsKt. */
public final class KotlinStrings {
    private KotlinStrings() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** The split$default call shape: the last argument is the mask of the arguments left at their defaults. */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int defaultsMask) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
