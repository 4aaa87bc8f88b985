package unnamed;

import android.view.View;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** View and amount helpers of the send page. */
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

    public static void show(View view) {
        ViewUtils.show(view);
    }

    public static void hide(View view) {
        ViewUtils.hide(view);
    }

    /** Calls action with the new text after each change of the field. */
    public static void setOnTextChanged(EditText editText, Function1<String, Unit> action) {
        ViewUtils.addTextWatcher(editText, action);
    }
}
