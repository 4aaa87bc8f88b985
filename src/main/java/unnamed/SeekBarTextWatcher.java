package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarotix.app.vvm.common.FlatSeekBar;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Moves the send page's seek bar (0 to 100, percent of maxValue) to the amount typed, rounded to a
 * whole percent; an amount that is no number counts as 0, one above maxValue as 100.
 */
public final class SeekBarTextWatcher implements TextWatcher {
    public final FlatSeekBar flatSeekBar;
    public BigDecimal maxValue;

    public SeekBarTextWatcher(FlatSeekBar flatSeekBar, BigDecimal maxValue) {
        this.flatSeekBar = flatSeekBar;
        this.maxValue = maxValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        flatSeekBar.setValue(percentOf(s, maxValue));
    }

    /** The amount typed as a whole percent (0 to 100) of max; no number counts as 0. */
    static int percentOf(CharSequence text, BigDecimal max) {
        BigDecimal amount;
        try {
            // normalizeNumber runs first; a result that will not parse counts as 0.
            amount = new BigDecimal(CommonUtils.normalizeNumber(text.toString()));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        int percent = 0;
        if (max.signum() > 0) {
            // DECIMAL128 avoids an error on endless quotients. For example, 1.5 of max 4 is 150 /
            // 4 = 37.5, which rounds to 38.
            percent = Math.min(100, amount.multiply(BigDecimal.valueOf(100)).divide(max, MathContext.DECIMAL128)
                    .setScale(0, RoundingMode.HALF_UP).intValue());
        }
        // A negative amount gives 0.
        return Math.max(0, percent);
    }
}
