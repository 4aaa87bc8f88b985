/*
 * Click handler for the send screen, where action chooses the button's behavior. Action 0 starts
 * the QR scanner, first asking for camera permission when needed. Actions 1 to 3 open the token
 * chooser. Action 4 checks the recipient and amount against the balance, writes both to the shared
 * view model and opens the confirm screen. Request codes 302 and 301 match the ones SendFragment
 * checks in onRequestPermissionsResult and onActivityResult, which finish the scan.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import com.drarotix.app.vvm.qr.SimpleScannerActivity;
import com.drarotix.bit.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class for several buttons; action picks what to do and fragment is always a SendFragment.
 */
public final class SendClickListener implements View.OnClickListener {

    public final int action;
    public final Object fragment;
    public SendClickListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CharSequence toText;
        String toAddressStr;
        BigDecimal balance;
        BigDecimal amount;
        switch (this.action) {
            case 0:
                Context context = ((SendFragment) this.fragment).getContext();
                // Without a context, as when the fragment is not attached, the click is ignored.
                if (context == null) {
                    return;
                }
                // When permission is missing, the scan is not started here; SendFragment starts it
                // once the permission result comes back granted.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    ((SendFragment) this.fragment).requestPermissions(
                            new String[]{Manifest.permission.CAMERA},
                            302);
                } else {
                    Intent scannerIntent = new Intent(context, SimpleScannerActivity.class);
                    ((SendFragment) this.fragment).startActivityForResult(scannerIntent, 301);
                }
                return;
            // Cases 1 to 3 belong to the dropdown arrow, the balance text and the ticker label,
            // which all lead to the same screen.
            case 1:
                SendFragment.navigateToTokenChooser((SendFragment) this.fragment);
                return;
            case 2:
                SendFragment.navigateToTokenChooser((SendFragment) this.fragment);
                return;
            case 3:
                SendFragment.navigateToTokenChooser((SendFragment) this.fragment);
                return;
            case 4:
                toText = String.valueOf(((AppCompatEditText) ((SendFragment)this.fragment).findViewCached(R.id.toEditText)).getText());

                // An empty or malformed address (02 or 03 plus 64 hex digits expected) shows the
                // inline error and stops before the amount is read.
                if (toText.length() == 0 || !Pattern.matches("(02|03)[0-9a-fA-F]{64}", toText)) {
                    SendFragment.showToInputError((SendFragment) this.fragment, ((SendFragment)this.fragment).getString(R.string.wrong_format));
                    return;
                }

                Number amountToSend;

                // A parse failure becomes 0.0, which the next check sends to the zero-amount toast
                // after resetting the seek bar to 0.
                try {
                    amountToSend = CommonUtils.parseAmountValue((AppCompatEditText)((SendFragment)this.fragment).findViewCached(R.id.amountEditText));
                } catch (NumberFormatException e) {
                    amountToSend = 0.0;
                }

                if (Intrinsics.areEqual(amountToSend, 0.0)) {
                    ((SeekBar) ((SendFragment)this.fragment).findViewCached(R.id.amountSeekBar)).setProgress(0);
                    FragmentUtilsKt.showToastResource(((SendFragment)this.fragment), R.string.zero_amount);
                } else {
                    balance = MathUtils.INSTANCE.parseScaled(((SendFragment)this.fragment).getViewModel().getBalance());
                    // Checks run in order: no balance first, then an amount above the balance.
                    // This else branch is reached only after the first parse succeeded, so the
                    // same field text is parsed again here.
                    if (balance.compareTo(BigDecimal.valueOf(0)) <= 0) {
                        FragmentUtilsKt.showToastResource(((SendFragment)this.fragment), R.string.zero_balance);
                    } else if (balance.compareTo(BigDecimal.valueOf(CommonUtils.parseAmountValue((AppCompatEditText)((SendFragment)this.fragment).findViewCached(R.id.amountEditText)))) < 0) {
                        FragmentUtilsKt.showToastResource(((SendFragment)this.fragment), R.string.amount_too_big);
                    } else {
                        CharSequence amountText = ((AppCompatEditText) ((SendFragment) this.fragment).findViewCached(R.id.amountEditText)).getText();
                        if (amountText == null || amountText.length() == 0) {
                            return;
                        }
                        toText = ((AppCompatEditText) ((SendFragment) this.fragment).findViewCached(R.id.toEditText)).getText();
                        if (toText == null || toText.length() == 0) {
                            return;
                        }
                        // The amount is written back with 10 decimal places, rounding half down;
                        // for example, 1.5 becomes 1.5000000000.
                        amount = BigDecimal.valueOf(CommonUtils.parseAmountValue((AppCompatEditText) ((SendFragment) this.fragment).findViewCached(R.id.amountEditText)));
                        ((AppCompatEditText) ((SendFragment) this.fragment).findViewCached(R.id.amountEditText)).setText(amount.setScale(10, RoundingMode.HALF_DOWN).toPlainString());
                        balance = MathUtils.INSTANCE.parseScaled(((SendFragment) this.fragment).getViewModel().getBalance());
                        // Share of the balance as a whole percent, truncated by intValue. Example:
                        // balance 4 and amount 1 give 100 / 4 = 25, then times 1 = 25.
                        int percent = BigDecimal.valueOf(100).divide(balance, MathContext.DECIMAL128).multiply(amount).intValue();

                        toAddressStr = String.valueOf(((AppCompatEditText) ((SendFragment) this.fragment).findViewCached(R.id.toEditText)).getText());

                        // Unlike the first check, a bad address here also empties the field and
                        // reports through a toast.
                        if (toAddressStr.length() == 0 || !Pattern.matches("(02|03)[0-9a-fA-F]{64}", toAddressStr)) {
                            ((AppCompatEditText) ((SendFragment) this.fragment).findViewCached(R.id.toEditText)).setText("");
                            FragmentUtilsKt.showToastResource(((SendFragment) this.fragment), R.string.wrong_format);
                            return;
                        }

                        // Over 100 percent means the amount exceeds the balance.
                        if (percent > 100) {
                            FragmentUtilsKt.showToastResource(((SendFragment) this.fragment), R.string.amount_too_big);
                            return;
                        }
                        if (Intrinsics.areEqual(amount, BigDecimal.ZERO)) {
                            ((SeekBar) ((SendFragment) this.fragment).findViewCached(R.id.amountSeekBar)).setProgress(percent);

                            FragmentUtilsKt.showToastResource(((SendFragment) this.fragment), R.string.zero_amount);
                            return;
                        }
                        // Recipient and amount are stored on the shared view model, then the
                        // navigation action opens the confirm screen.
                        Intrinsics.checkExpressionValueIsNotNull(amount, "amount");
                        ((SendFragment) this.fragment).getViewModel().recipient = toAddressStr;
                        TransactionViewModel viewModel = ((SendFragment) this.fragment).getViewModel();
                        viewModel.amount = amount;

                        Navigation.findNavController(((SendFragment) this.fragment).requireView())
                                .navigate(R.id.action_transferFragment_to_sendConfirmFragment, null, null);
                    }
                }
                return;
        }
        // Any other action ends in throw null, which raises a NullPointerException.
        throw null;
    }
}
