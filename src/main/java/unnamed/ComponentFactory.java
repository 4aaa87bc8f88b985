package unnamed;

import android.content.Context;

import com.drarotix.lib.api.main.Api;
import kotlin.jvm.internal.Intrinsics;

public final class ComponentFactory extends Lambda implements Function1<ScopeReceiver, StatisticsViewModel> {
    public final ComponentScope scope;

    @Override
    public StatisticsViewModel invoke(ScopeReceiver scopeReceiver) {
        Intrinsics.checkNotNullParameter(scopeReceiver, "");
        Context context11 = AppUtils.getContext(scope);
        ComponentScope scope2 = this.scope;
        ResolveOption option = ResolveOption.DEFAULT;
        return new StatisticsViewModel(context11,
                (Api) scope2.container.registry.resolve(new ResolveRequest("", Reflection.getOrCreateKotlinClass(Api.class), null, option)),
                (DetailedBalanceRepository) scope2.container.registry.resolve(new ResolveRequest("", Reflection.getOrCreateKotlinClass(DetailedBalanceRepository.class), null, option)),
                (TokensBalanceRepository) scope2.container.registry.resolve(new ResolveRequest("", Reflection.getOrCreateKotlinClass(TokensBalanceRepository.class), null, option)),
                (BalanceRepository) scope2.container.registry.resolve(new ResolveRequest("", Reflection.getOrCreateKotlinClass(BalanceRepository.class), null, option)),
                (PriceRepository) scope2.container.registry.resolve(new ResolveRequest("", Reflection.getOrCreateKotlinClass(PriceRepository.class), null, option)));
    }

    public ComponentFactory(ComponentScope componentScope) {
        super(1);
        this.scope = componentScope;
    }
}
