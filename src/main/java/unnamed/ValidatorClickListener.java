/*
 * Click listener that reports a fixed validator's ID to the holder's listener, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.drarotix.lib.api.Validator;

public final class ValidatorClickListener implements View.OnClickListener {
    public final ValidatorHolder holder;
    public final Validator validator;

    public ValidatorClickListener(ValidatorHolder holder, Validator validator) {
        this.holder = holder;
        this.validator = validator;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The holder's listener is read at click time, not captured at construction.
        this.holder.listener.onValidatorClick(validator.getId());
    }
}
