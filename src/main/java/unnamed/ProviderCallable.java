/*
 * When called, checks that the bound service's core is ready and then loads the value for the
 * request's key from its store.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ProviderCallable implements Callable {
    public final BoundService service;

    public final StoreRequest request;

    public ProviderCallable(BoundService service, StoreRequest request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public final Object call() {
        this.service.core.checkReady();
        return this.service.core.getStore().load(this.request.key);
    }
}
