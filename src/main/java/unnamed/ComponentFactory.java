/*
 * Arity-one function that builds a StatisticsViewModel for a captured ComponentScope. Each invoke
 * call takes the Android context from that scope through AppUtils. It then resolves five
 * dependencies from the scope's container registry, one ResolveRequest per type, each with the
 * DEFAULT option and no third argument. The results go to the view model constructor in that
 * order.
 */
package unnamed;

import android.content.Context;

import com.drarotix.lib.api.main.Api;
import kotlin.jvm.internal.Intrinsics;

public final class ComponentFactory extends Lambda implements Function1<ScopeReceiver, StatisticsViewModel> {
    public final ComponentScope scope;

    @Override
    public StatisticsViewModel invoke(ScopeReceiver scopeReceiver) {
        // The receiver is only null-checked; every dependency comes from the captured scope
        // instead.
        Intrinsics.checkNotNullParameter(scopeReceiver, "");
        Context context = AppUtils.getContext(scope);
        ComponentScope componentScope = this.scope;
        ResolveOption option = ResolveOption.DEFAULT;
        // Each resolve result is cast to the type it was requested for, so a registry entry of
        // another type fails here with ClassCastException.
        return new StatisticsViewModel(context,
                (Api) componentScope.container.registry.resolve(new ResolveRequest("", Reflection.getOrCreateKotlinClass(Api.class), null, option)),
                (DetailedBalanceRepository) componentScope.container.registry.resolve(new ResolveRequest("", Reflection.getOrCreateKotlinClass(DetailedBalanceRepository.class), null, option)),
                (TokensBalanceRepository) componentScope.container.registry.resolve(new ResolveRequest("", Reflection.getOrCreateKotlinClass(TokensBalanceRepository.class), null, option)),
                (StatisticsRepository) componentScope.container.registry.resolve(new ResolveRequest("", Reflection.getOrCreateKotlinClass(StatisticsRepository.class), null, option)),
                (PriceRepository) componentScope.container.registry.resolve(new ResolveRequest("", Reflection.getOrCreateKotlinClass(PriceRepository.class), null, option)));
    }

    public ComponentFactory(ComponentScope componentScope) {
        // The arity 1 given to Lambda matches the single parameter of Function1.
        super(1);
        this.scope = componentScope;
    }
}
