package unnamed;

import androidx.lifecycle.LiveData;

import com.drarotix.lib.api.Validator;

import java.util.Collection;
import java.util.List;

public final class ValidatorLiveData extends SettableLiveData<List<? extends Validator>> implements ValidatorsRepository {
    public final LiveData<List<Validator>> validators;

    public ValidatorLiveData() {
        // Maps this live data through NonZeroFilter into a merging live data
        NonZeroFilter filter = NonZeroFilter.INSTANCE;
        MergingLiveData result = new MergingLiveData<>();
        MapObserver mapObserver = new MapObserver(result, filter);
        MergingLiveData.Source source = new MergingLiveData.Source<>(this, mapObserver);
        MergingLiveData.Source existing = (MergingLiveData.Source) result.sources.putIfAbsent(this, source);
        if (existing != null && existing.observer != mapObserver) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (existing == null && result.c > 0) {
            source.plug();
        }
        KotlinIntrinsics.checkNotNullExpressionValue(result, "Transformations.map(this\u2026imal.ZERO\n        }\n    }");
        this.validators = result;
    }

    @Override
    public void observe(LifecycleHolder owner, ValueObserver<List<Validator>> observer) {
        KotlinIntrinsics.checkNotNullParameter(owner, "owner");
        KotlinIntrinsics.checkNotNullParameter(observer, "observer");
        this.validators.M(owner, observer);
    }

    @Override
    public Integer getValidatorCount() {
        Collection v = (List<Validator>) this.validators.L();
        return v != null ? Integer.valueOf(v.size()) : null;
    }

    @Override
    public Validator getValidator(String posId) {
        KotlinIntrinsics.checkNotNullParameter(posId, "posId");
        List<Validator> v = (List<Validator>) L();
        Validator validator = null;
        if (v != null) {
            for (Object anObj : v) {
                if (KotlinIntrinsics.areEqual(((Validator) anObj).getPosId(), posId)) {
                    validator = (Validator) anObj;
                    break;
                }
            }
        }
        return validator;
    }

    @Override
    public void setValidators(List<Validator> v) {
        R((List<? extends Validator>) v);
    }

}
