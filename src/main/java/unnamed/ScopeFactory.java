/*
 * Builds a TokenMintBurnViewModel from a dependency scope. It takes the context from the scope and
 * resolves four dependencies by their Kotlin class from the scope's registry. It then passes all
 * of them to the view model's constructor.
 */
package unnamed;

import android.content.Context;

import com.drarotix.lib.api.main.Api;
import kotlin.jvm.internal.Intrinsics;

public final class ScopeFactory extends Lambda implements Function1<ParametersHolder, TokenMintBurnViewModel> {

    public ScopeFactory(Scope scope) {
        // Arity 1 matches the single ParametersHolder argument that invoke takes.
        super(1);
        this.scope = scope;
    }

    @Override
    public TokenMintBurnViewModel invoke(ParametersHolder it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = AppUtils.getContext(this.scope);
        Scope scope = this.scope;
        DefaultParameters parameters = DefaultParameters.INSTANCE;
        // Each resolve is keyed by a Kotlin class and returns an untyped result, so a registry
        // entry of the wrong type fails with a ClassCastException at the constructor call.
        Object resolve = scope.scopeContainer.registry.resolve(new TypedRequest("", Reflection.getOrCreateKotlinClass(Api.class), null, parameters));
        Object resolve2 = this.scope.scopeContainer.registry.resolve(new TypedRequest("", Reflection.getOrCreateKotlinClass(DetailedBalanceRepository.class), null, parameters));
        Object resolve3 = this.scope.scopeContainer.registry.resolve(new TypedRequest("", Reflection.getOrCreateKotlinClass(TokensBalanceRepository.class), null, parameters));
        Object resolve4 = this.scope.scopeContainer.registry.resolve(new TypedRequest("", Reflection.getOrCreateKotlinClass(PriceRepository.class), null, parameters));
        // The argument order must match the constructor: context, API, detailed balances, token
        // balances, prices.
        return new TokenMintBurnViewModel(context, (Api) resolve, (DetailedBalanceRepository) resolve2, (TokensBalanceRepository) resolve3, (PriceRepository) resolve4);
    }

    public final Scope scope;
}
