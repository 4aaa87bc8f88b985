package unnamed;

import android.widget.EditText;

/** Amount helpers of the send page. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** An amount as typed or as MathUtils formats it: the grouping commas go. */
    public static String normalizeNumber(String text) {
        return text.replace(",", "");
    }

    /** The amount in the field; throws NumberFormatException when it is no number. */
    public static double parseAmountValue(EditText editText) {
        return Double.parseDouble(normalizeNumber(String.valueOf(editText.getText())));
    }
}
