/*
 * Handles the taps on the send screen of SendFragment, with the int kind picking the action for
 * each widget it is attached to. Kind 0 opens the QR scanner, asking for the camera permission
 * first when it is missing. Kinds 1 to 3 open the token chooser. Kind 4 validates the recipient
 * and the amount against the balance, writes the rounded amount back into its field and, when all
 * checks pass, stores recipient and amount in the view model and navigates to the send
 * confirmation.
 */
package com.drarotix.app.vvm.transfer.tabs.send;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.PermissionChecker;
import androidx.navigation.Navigation;

import com.drarotix.app.vvm.qr.SimpleScannerActivity;
import com.drarotix.bit.R;
import com.warkiz.widget.IndicatorSeekBar;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.FragmentUtilsKt;
import unnamed.MathUtils;
import unnamed.UiExtensionsKt;

/**
 * Each instance is built with a kind and a target; target must be a SendFragment for every kind
 * handled here, since each case casts it.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SendFragment fragment = (SendFragment) target;
                Context context = fragment.getContext();
                if (context == null) {
                    return;
                }

                Intrinsics.checkNotNullExpressionValue(context, "context ?: return@setOnClickListener");

                // A result other than 0 (PERMISSION_GRANTED) means the camera is not allowed yet.
                if (PermissionChecker.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
                    // Request code 302 is matched in SendFragment.onRequestPermissionsResult,
                    // which starts the scanner once the permission is granted.
                    fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 302);
                    return;
                } else {
                    // Request code 301 is matched in SendFragment.onActivityResult, which copies
                    // the scanned text into the recipient field.
                    fragment.startActivityForResult(new Intent(context, SimpleScannerActivity.class), 301);
                    return;
                }
            }
            // Kinds 1, 2 and 3 do the same thing; they are attached to the dropdown arrow, the
            // balance text and the ticker label.
            case 1:
                SendFragment.openTokenChooser((SendFragment) target);
                return;
            case 2:
                SendFragment.openTokenChooser((SendFragment) target);
                return;
            case 3:
                SendFragment.openTokenChooser((SendFragment) target);
                return;
            case 4: {
                SendFragment fragment = (SendFragment) target;
                AppCompatEditText toEditText = (AppCompatEditText) fragment.findCachedView(R.id.toEditText);
                Intrinsics.checkNotNullExpressionValue(toEditText, "toEditText");
                Editable toEditable = toEditText.getText();

                String to = String.valueOf(toEditable);
                // The recipient must be "02" or "03" followed by exactly 64 hex digits, 66
                // characters in all; anything else ends at showToInputError below.
                if (to.length() != 0 && Pattern.matches("(02|03)[0-9a-fA-F]{64}", to)) {
                    AppCompatEditText amountEditText = (AppCompatEditText) fragment.findCachedView(R.id.amountEditText);
                    Intrinsics.checkNotNullExpressionValue(amountEditText, "amountEditText");

                    // An amount that is empty, no number or zero shows the zero-amount message; a
                    // comma is read as the decimal separator.
                    Double amount = StringsKt.toDoubleOrNull(UiExtensionsKt.normalizeDecimal(String.valueOf(amountEditText.getText())));
                    if (amount == null || amount == 0.0) {
                        ((IndicatorSeekBar) fragment.findCachedView(R.id.amountSeekBar)).setProgress(0.0F);
                        FragmentUtilsKt.showToastResource(fragment, R.string.zero_amount);
                        return;
                    }

                    // The balance is parsed again from the view model on every click, so it does
                    // not depend on the value held by the amount text watcher.
                    BigDecimal balance = MathUtils.INSTANCE.parseScaled(fragment.getViewModel().getBalance());
                    if (balance.compareTo(BigDecimal.valueOf(0L)) <= 0) {
                        FragmentUtilsKt.showToastResource(fragment, R.string.zero_balance);
                        return;
                    }


                    String amountText = String.valueOf(amountEditText.getText());
                    // Example: a balance of 10 and an amount typed as "12,5" give 12.5, which is
                    // above 10, so the too-big message is shown.
                    BigDecimal amountBig = BigDecimal.valueOf(Double.parseDouble(UiExtensionsKt.normalizeDecimal(amountText)));

                    if (balance.compareTo(amountBig) < 0) {
                        FragmentUtilsKt.showToastResource(fragment, R.string.amount_too_big);
                        return;
                    }


                    Editable amountEditable = amountEditText.getText();

                    if (!(amountEditable == null || amountEditable.length() == 0)) {

                        Editable recipientText = toEditText.getText();

                        if (!(recipientText == null || recipientText.length() == 0)) {
                            BigDecimal amountValue = BigDecimal.valueOf(Double.parseDouble(UiExtensionsKt.normalizeDecimal(String.valueOf(amountEditText.getText()))));

                            // The field is rewritten with exactly ten decimals, e.g. 1.5 becomes
                            // "1.5000000000", while amountValue itself stays unrounded and is the
                            // value stored in the view model.
                            BigDecimal amountRounded = amountValue
                                    .setScale(10, RoundingMode.HALF_DOWN);

                            amountEditText.setText(amountRounded.toPlainString());


                            // Percentage of the balance, truncated by intValue. Example: balance
                            // 50 and amount 12.5 give 100 / 50 = 2, times 12.5 = 25.
                            int newPercent = BigDecimal.valueOf(100L)
                                    .divide(balance, MathContext.DECIMAL128)
                                    .multiply(amountValue)
                                    .intValue();

                            String recipient;
                            recipient = String.valueOf(toEditText.getText());
                            // The recipient is read and checked again after the amount field has
                            // been rewritten.
                            if (recipient.length() != 0 && Pattern.matches("(02|03)[0-9a-fA-F]{64}", recipient)) {
                                if (newPercent > 100) {
                                    FragmentUtilsKt.showToastResource(fragment, R.string.amount_too_big);
                                    return;
                                }
                                if (Intrinsics.areEqual(amountValue, BigDecimal.ZERO)) {
                                    ((IndicatorSeekBar) fragment.findCachedView(R.id.amountSeekBar)).setProgress((float) newPercent);
                                    FragmentUtilsKt.showToastResource(fragment, R.string.zero_amount);
                                    return;
                                }

                                Intrinsics.checkNotNullExpressionValue(amountValue, "amount");

                                // The confirm step gets its data only through these view model
                                // fields.
                                fragment.getViewModel().recipient = recipient;
                                fragment.getViewModel().amount = amountValue;

                                Navigation.findNavController(fragment.requireView())
                                        .navigate(R.id.action_transferFragment_to_sendConfirmFragment, null, null);
                                return;
                            }

                            ((AppCompatEditText) fragment.findCachedView(R.id.toEditText)).setText("");
                            // When this second check fails, the recipient field has just been
                            // cleared.
                            FragmentUtilsKt.showToastResource(fragment, R.string.wrong_format);
                        }
                    }
                } else {
                    SendFragment.showToInputError(fragment, fragment.getString(R.string.wrong_format));
                }
                return;
            }
            default:
                // Any kind other than 0 to 4 throws a NullPointerException.
                throw null;
        }
    }

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
