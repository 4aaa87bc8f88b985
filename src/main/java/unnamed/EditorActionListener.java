/*
 * Handles the keyboard action key on the send screen's fields. On the amount field it caps the
 * typed value at the current balance and always hides the keyboard. On the recipient field it
 * checks the address format when the user moves on, and hides the keyboard on done.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.drarotix.bit.R;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Editor actions for the amount field (type = 0) and the address field (type = 1); fragment is always a
 * SendFragment.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int type;
    public final SendFragment fragment;
    public EditorActionListener(int type, SendFragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        BigDecimal balance;
        String valueStr;
        boolean hasValue;
        switch (this.type) {
            case 0:
                valueStr = String.valueOf(((AppCompatEditText) this.fragment.findViewCached(R.id.amountEditText)).getText());
                hasValue = valueStr.length() > 0;

                // An empty field is left alone. Example: with balance 5 and 7 typed, the field
                // becomes format(5). With balance 0 and 1 typed, it becomes "0.0", because a
                // balance at or below 1e-10 is written as "0.0".
                if (hasValue) {
                    // If either the balance or the typed text fails to parse, the catch resets the
                    // field to "0.0".
                    try {
                        balance = MathUtils.INSTANCE.parseScaled(this.fragment.getViewModel().getBalance());
                        BigDecimal amount = new BigDecimal(CommonUtils.normalizeNumber(valueStr));

                        if (amount.compareTo(balance) > 0) {
                            valueStr = balance.compareTo(BigDecimal.valueOf(1e-10)) > 0 ?

                                    MathUtils.INSTANCE.format(balance) : "0.0";

                            ((AppCompatEditText) this.fragment.findViewCached(R.id.amountEditText)).setText(valueStr);
                        }
                    } catch (NumberFormatException e) {
                        ((AppCompatEditText) this.fragment.findViewCached(R.id.amountEditText)).setText("0.0");
                    }
                }
                // Runs for every action id and returns true, so the action is always consumed.
                FragmentUtilsKt.hideSoftKeyboard(this.fragment);
                return true;
            case 1:

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    valueStr = String.valueOf(((AppCompatEditText) this.fragment.findViewCached(R.id.toEditText)).getText());
                    hasValue = valueStr.length() > 0;

                    // A valid address is 02 or 03 followed by 64 hex digits. The method still
                    // returns false here, so the editor's default next handling also runs.
                    if (hasValue && !Pattern.matches("(02|03)[0-9a-fA-F]{64}", valueStr)) {
                        SendFragment.showToInputError(this.fragment, this.fragment.getString(R.string.wrong_format));
                    }
                } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    FragmentUtilsKt.hideSoftKeyboard(this.fragment);
                    return true;
                }
                return false;
        }
        // Any type other than 0 or 1 ends in throw null, which raises a NullPointerException.
        throw null;
    }
}
