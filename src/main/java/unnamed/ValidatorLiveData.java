/*
 * Holds the raw validator list as MutableLiveData and exposes a second LiveData that filters it
 * through NonZeroFilter. Observers and the count see the filtered list, while getValidator
 * searches the raw list. A validator dropped as all-zero can therefore still be found by id.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.drarotix.lib.api.Validator;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ValidatorLiveData extends MutableLiveData<List<Validator>> implements ValidatorsRepository {
    public final LiveData<List<Validator>> validators;

    public ValidatorLiveData() {
        // Maps this live data through NonZeroFilter
        NonZeroFilter filter = NonZeroFilter.INSTANCE;
        LiveData result = Transformations.map(this, filter);
        Intrinsics.checkNotNullExpressionValue(result, "Transformations.map(this\u2026imal.ZERO\n        }\n    }");
        this.validators = result;
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super List<Validator>> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Observers attach to the filtered LiveData, not to this raw one.
        this.validators.observe(owner, observer);
    }

    @Override
    public Integer getValidatorCount() {
        // A mapped LiveData is only updated while it has active observers, so without one this can
        // return null or an older count.
        Collection v = this.validators.getValue();
        return v != null ? Integer.valueOf(v.size()) : null;
    }

    @Override
    public Validator getValidator(String posId) {
        Intrinsics.checkNotNullParameter(posId, "posId");
        List<Validator> v = getValue();
        Validator validator = null;
        if (v != null) {
            for (Object anObj : v) {
                if (Intrinsics.areEqual(((Validator) anObj).getPosId(), posId)) {
                    validator = (Validator) anObj;
                    break;
                }
            }
        }
        return validator;
    }

    /**
     * postValue keeps only the latest list when it is called several times before the main thread
     * runs.
     */
    @Override
    public void setValidators(List<Validator> v) {
        // The list may come from any thread (posted to the main one).
        postValue(v);
    }

}
