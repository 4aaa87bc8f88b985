package unnamed;

import android.widget.EditText;

/** String building and reading helpers of the compiled screens. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** The text of a field ("null" when it has none, as String.valueOf writes it). */
    public static String getText(EditText field, String name) {
        return String.valueOf(field.getText());
    }

    public static String textOf(EditText field, String name) {
        return getText(field, name);
    }
}
