package unnamed;

import android.widget.EditText;
import android.widget.SeekBar;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes into the amount field the share of maxValue that the user drags the seek bar to (progress
 * in percent): maxValue / 100 * progress at ten decimals, half down. Progress set from code (by the
 * amount field's own watcher) is not written back.
 */
public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final EditText amountEditText;
    public BigDecimal maxValue;
    /** True while the user drags the bar. */
    public boolean tracking;

    public SeekBarProgressListener(EditText amountEditText, BigDecimal maxValue, boolean tracking) {
        this.amountEditText = amountEditText;
        this.maxValue = maxValue;
        this.tracking = tracking;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code while not dragging are skipped, so the amount field's watcher can
        // move the bar without a loop.
        if (!fromUser && !tracking) {
            return;
        }
        String amount = "0.0000000000";
        // A max of zero or less, or progress 0, gives ten zero decimals.
        if (maxValue.signum() > 0 && progress > 0) {
            // Dividing by 100 always ends exactly. For example, max 3 at 33 gives "0.9900000000".
            amount = maxValue.divide(BigDecimal.valueOf(100)).multiply(BigDecimal.valueOf(progress))
                    .setScale(10, RoundingMode.HALF_DOWN).toPlainString();
        }
        amountEditText.setText(amount);
        // The cursor moves to the end of the new text.
        amountEditText.setSelection(amount.length());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }
}
