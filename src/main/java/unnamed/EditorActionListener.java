package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.drarotix.bit.R;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Editor actions for the amount field (i = 0) and the address field (i = 1); obj is always a
 * SendFragment.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int i;
    public final Object obj;
    public EditorActionListener(int i, Object obj) {
        this.i = i;
        this.obj = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        BigDecimal balance;
        String valueStr;
        boolean hasValue;
        switch (this.i) {
            case 0:
                valueStr = String.valueOf(((AppCompatEditText) ((SendFragment)this.obj).findViewCached(R.id.amountEditText)).getText());
                hasValue = valueStr.length() > 0;

                if (hasValue) {
                    try {
                        balance = MathUtils.INSTANCE.parseScaled(((SendFragment)this.obj).getViewModel().getBalance());
                        BigDecimal valueBigDecimal = new BigDecimal(CommonUtils.normalizeNumber(valueStr));

                        // An amount above the balance is clamped to the balance, or to 0.0 when
                        // the balance is at most 1e-10.
                        if (valueBigDecimal.compareTo(balance) > 0) {
                            valueStr = balance.compareTo(BigDecimal.valueOf(1e-10)) > 0 ?

                                    MathUtils.INSTANCE.format(balance) : "0.0";

                            ((AppCompatEditText) ((SendFragment)this.obj).findViewCached(R.id.amountEditText)).setText(valueStr);
                        }
                    } catch (NumberFormatException e) {
                        String message = e.getLocalizedMessage();

                        ((AppCompatEditText) ((SendFragment)this.obj).findViewCached(R.id.amountEditText)).setText("0.0");
                    }
                }
                FragmentUtilsKt.hideSoftKeyboard((SendFragment) this.obj);
                // Always consumes the action for the amount field, whatever key was pressed.
                return true;
            case 1:

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    valueStr = String.valueOf(((AppCompatEditText) ((SendFragment)this.obj).findViewCached(R.id.toEditText)).getText());
                    hasValue = valueStr.length() > 0;

                    // On Next, an empty address is not flagged; only non-empty text in the wrong
                    // format is.
                    if (hasValue && !Pattern.matches("(02|03)[0-9a-fA-F]{64}", valueStr)) {
                        SendFragment.showToInputError((SendFragment) this.obj, ((SendFragment)this.obj).getString(R.string.wrong_format));
                    }
                } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    FragmentUtilsKt.hideSoftKeyboard((SendFragment) this.obj);
                    return true;
                }
                // Returning false lets the system handle focus movement for Next.
                return false;
        }
        throw null;
    }
}
