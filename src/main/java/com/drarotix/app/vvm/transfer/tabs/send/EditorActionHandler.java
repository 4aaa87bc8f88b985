/*
 * Reacts to keyboard actions in the send form's two text fields, with kind 0 for the recipient
 * field and kind 1 for the amount field. For the recipient it reports a format error on "next" and
 * hides the keyboard on "done". For the amount it caps the typed value at the balance held by
 * SendFragment's AmountTextWatcher, replaces text it cannot parse with a zero amount, and hides
 * the keyboard.
 */
package com.drarotix.app.vvm.transfer.tabs.send;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.drarotix.bit.R;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import unnamed.CommonUtils;
import unnamed.FragmentUtilsKt;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Editable toEditable;
        String to;


        int kind = this.kind;
        switch (kind) {
            case 0: {
                SendFragment fragment = (SendFragment) target;
                // Returning false lets the keyboard's default "next" handling, such as moving
                // focus, still run after the check.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    AppCompatEditText toEditText = (AppCompatEditText) fragment.findCachedView(R.id.toEditText);
                    Intrinsics.checkNotNullExpressionValue(toEditText, "toEditText");
                    toEditable = toEditText.getText();
                    to = String.valueOf(toEditable);

                    boolean notEmptyTo = to.length() > 0;

                    // An empty recipient is not flagged here; only non-empty text that fails the
                    // "02"/"03" plus 64 hex digits pattern is.
                    if (notEmptyTo && !Pattern.matches("(02|03)[0-9a-fA-F]{64}", to)) {
                        SendFragment.showToInputError(fragment, fragment.getString(R.string.wrong_format));
                    }
                    return false;
                }
                // "Done" is consumed after hiding the keyboard; every other action is left to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    FragmentUtilsKt.hideSoftKeyboard(fragment);
                    return true;
                } else {
                    return false;
                }
            }
            // The amount field's branch runs for every action id, not only "done".
            case 1: {
                SendFragment fragment = (SendFragment) target;
                AppCompatEditText amountEditText = (AppCompatEditText) fragment.findCachedView(R.id.amountEditText);
                Intrinsics.checkNotNullExpressionValue(amountEditText, "amountEditText");
                Editable amountEditable = amountEditText.getText();
                String amount = String.valueOf(amountEditable);

                boolean notEmptyAmount = amount.length() > 0;

                if (notEmptyAmount) {
                    try {
                        // new BigDecimal throws NumberFormatException on text it cannot parse, and
                        // the catch below turns that into a zero amount.
                        BigDecimal amountBig = new BigDecimal(
                                CommonUtils.normalizeNumber(amount)
                        );

                        // refreshBalance and onViewCreated keep this watcher's balance up to date,
                        // so the cap follows the selected token.
                        BigDecimal balance = SendFragment.getAmountTextWatcher(fragment).balance;
                        // An amount above the balance is replaced by the whole balance
                        if (amountBig.compareTo(balance) > 0) {
                            BigDecimal minBalance = SendFragment.getAmountTextWatcher(fragment).balance;

                            String amountText;

                            BigDecimal conversionValue = BigDecimal.valueOf(1e-10);
                            Intrinsics.checkNotNullExpressionValue(conversionValue, "BigDecimal.valueOf(CONVERSION_FROM_API_VALUE)");

                            // A balance at or below 1e-10 is shown as zero; otherwise the full
                            // balance is written. Example: balance 5 and typed 7 give "5".
                            if (minBalance.compareTo(conversionValue) <= 0) {
                                amountText = "0.0000000000";
                            } else {
                                amountText = SendFragment.getAmountTextWatcher(fragment).balance.toPlainString();
                            }

                            ((AppCompatEditText) fragment.findCachedView(R.id.amountEditText)).setText(amountText);
                        }
                    } catch (NumberFormatException ex) {

                        ((AppCompatEditText) fragment.findCachedView(R.id.amountEditText)).setText("0.0000000000");
                    }
                }

                // The keyboard is hidden, and true returned, even when the amount field is empty.
                FragmentUtilsKt.hideSoftKeyboard(fragment);
                return true;
            }
        }

        // Any kind other than 0 or 1 throws a NullPointerException.
        throw null;
    }

    public EditorActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
