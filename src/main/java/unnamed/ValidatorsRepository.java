package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.drarotix.lib.api.Validator;

import java.util.List;

/** The wallet's delegations (DELEGATED_LIST) shared by the staking screens; see ValidatorLiveData. */
public interface ValidatorsRepository {
    /** Observes the validators that hold a non-zero amount. */
    void observe(LifecycleOwner owner, Observer<? super List<Validator>> observer);

    /**
     * A boxed Integer: unboxing a null result would throw.
     */
    Integer getValidatorCount();

    Validator getValidator(String posId);

    void setValidators(List<Validator> validators);
}
