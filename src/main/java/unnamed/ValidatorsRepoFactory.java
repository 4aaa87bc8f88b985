/*
 * Shared arity-one function that, for a non-null scope receiver, returns a new ValidatorLiveData
 * as the ValidatorsRepository, a fresh instance per call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ValidatorsRepoFactory extends Lambda implements Function1<ScopeReceiver, ValidatorsRepository> {
    public static final ValidatorsRepoFactory INSTANCE = new ValidatorsRepoFactory();

    @Override
    public Object invoke(Object scopeReceiver) {
        // The cast comes first, so a non-ScopeReceiver argument throws ClassCastException, while
        // null passes the cast and is rejected by the check.
        Intrinsics.checkNotNullParameter((ScopeReceiver) scopeReceiver, "");
        return new ValidatorLiveData();
    }

    public ValidatorsRepoFactory() {
        super(1);
    }
}
