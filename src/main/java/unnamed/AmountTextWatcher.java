package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.warkiz.widget.IndicatorSeekBar;

import java.math.BigDecimal;

/**
 * The amount field's watcher of the other version's send page (vvm/transfer/tabs/send/SendFragment):
 * moves the seek bar (0 to 100) to the typed amount's percent of balance; an amount that is no
 * number counts as 0, one above the balance as 100.
 */
public final class AmountTextWatcher implements TextWatcher {
    public final EditText amountEditText;
    public final IndicatorSeekBar seekBar;
    public BigDecimal balance = BigDecimal.ZERO;

    public AmountTextWatcher(EditText amountEditText, IndicatorSeekBar seekBar) {
        this.amountEditText = amountEditText;
        this.seekBar = seekBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        seekBar.setProgress((float) SeekBarTextWatcher.percentOf(s, balance));
    }
}
