/*
 * Stateless one-argument function that rejects a null receiver and otherwise returns a fresh
 * ScopedRepositoryImpl on every call, without using the receiver.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ScopedRepositoryFactory extends Lambda implements Function1<ScopeReceiver, ScopedRepository> {
    public static final ScopedRepositoryFactory INSTANCE = new ScopedRepositoryFactory();

    public ScopedRepositoryFactory() {
        super(1);
    }

    @Override
    public ScopedRepository invoke(ScopeReceiver scopeReceiver) {
        Intrinsics.checkNotNullParameter(scopeReceiver, "");
        return new ScopedRepositoryImpl();
    }
}
