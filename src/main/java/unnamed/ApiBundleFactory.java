/*
 * Builds a StakeViewModel on demand. Each invoke reads the Android context from the captured
 * scope, then resolves the Api, detailed balance, token balance and price repositories from the
 * scope container's registry, in the constructor's parameter order. The receiver argument is only
 * null-checked.
 */
package unnamed;

import android.content.Context;

import com.drarotix.lib.api.main.Api;
import kotlin.jvm.internal.Intrinsics;

public final class ApiBundleFactory extends Lambda implements Function1<ScopeReceiver, StakeViewModel> {
    public final ComponentScope scope;

    public ApiBundleFactory(ComponentScope scope) {
        super(1);
        this.scope = scope;
    }

    @Override
    public StakeViewModel invoke(ScopeReceiver it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = AppUtils.getContext(this.scope);
        ComponentScope componentScope = this.scope;
        EmptyParams params = EmptyParams.INSTANCE;
        // Every lookup passes the same EmptyParams instance and a null third key field, so the
        // four keys differ only in the requested class.
        return new StakeViewModel(context, (Api) componentScope.container.registry.resolve(new ResolveKey("", Reflection.getOrCreateKotlinClass(Api.class), null, params)), (DetailedBalanceRepository) this.scope.container.registry.resolve(new ResolveKey("", Reflection.getOrCreateKotlinClass(DetailedBalanceRepository.class), null, params)), (TokensBalanceRepository) this.scope.container.registry.resolve(new ResolveKey("", Reflection.getOrCreateKotlinClass(TokensBalanceRepository.class), null, params)), (PriceRepository) this.scope.container.registry.resolve(new ResolveKey("", Reflection.getOrCreateKotlinClass(PriceRepository.class), null, params)));
    }
}
