/*
 * Stateless one-argument function that rejects a null receiver and otherwise returns a fresh
 * ScopedServiceImpl on every call, without using the receiver.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ScopedServiceFactory extends Lambda implements Function1<ScopeReceiver, ScopedService> {
    public static final ScopedServiceFactory INSTANCE = new ScopedServiceFactory();

    public ScopedServiceFactory() {
        super(1);
    }

    @Override
    public ScopedService invoke(ScopeReceiver scopeReceiver) {
        Intrinsics.checkNotNullParameter(scopeReceiver, "");
        return new ScopedServiceImpl();
    }
}
