package unnamed;

import android.view.View;

import com.drarotix.lib.api.Validator;

public final class ValidatorClickListener implements View.OnClickListener {
    public final ValidatorHost host;
    public final Validator validator;

    public ValidatorClickListener(ValidatorHost host, Validator validator) {
        this.host = host;
        this.validator = validator;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.host.listener.onValidatorClick(validator.getId());
    }
}
