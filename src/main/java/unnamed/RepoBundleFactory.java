/*
 * Creates a NetworkStatisticsViewModel on demand. invoke takes the Android context from the
 * captured DiScope and resolves Api, DetailedBalanceRepository, TokensBalanceRepository,
 * StatisticsRepository and PriceRepository from the scope's container registry, in that order,
 * then passes them to the constructor.
 */
package unnamed;

import android.content.Context;

import com.drarotix.lib.api.main.Api;
import kotlin.jvm.internal.Intrinsics;

public final class RepoBundleFactory extends BaseLambda implements UnaryFunction<ScopeParam, NetworkStatisticsViewModel> {
    /**
     * Captured at registration; its registry is read again on each invoke, so each created view
     * model gets whatever the registry returns at that moment.
     */
    public final DiScope scope;

    public RepoBundleFactory(DiScope scope) {
        super(1);
        this.scope = scope;
    }

    @Override
    public Object invoke(Object obj) {
        ScopeParam scopeParam = (ScopeParam) obj;
        // A null parameter object is rejected here, before any lookup.
        Intrinsics.checkNotNullParameter(scopeParam, "");
        Context context = AppUtils.androidContext(this.scope);
        DiScope scope = this.scope;
        NoParameters noParameters = NoParameters.INSTANCE;
        Registry registry = scope.container.registry;
        ClassRef apiClass = ClassRefs.of(Api.class);
        Api api = (Api) registry.resolve(new Parameters("", apiClass, null, noParameters));
        Registry registry2 = this.scope.container.registry;
        ClassRef detailedBalanceClass = ClassRefs.of(DetailedBalanceRepository.class);
        DetailedBalanceRepository detailedBalanceRepository = (DetailedBalanceRepository) registry2.resolve(new Parameters("", detailedBalanceClass, null, noParameters));
        Registry registry3 = this.scope.container.registry;
        ClassRef tokensBalanceClass = ClassRefs.of(TokensBalanceRepository.class);
        TokensBalanceRepository tokensBalanceRepository = (TokensBalanceRepository) registry3.resolve(new Parameters("", tokensBalanceClass, null, noParameters));
        Registry registry4 = this.scope.container.registry;
        ClassRef statisticsClass = ClassRefs.of(StatisticsRepository.class);
        StatisticsRepository statisticsRepository = (StatisticsRepository) registry4.resolve(new Parameters("", statisticsClass, null, noParameters));
        Registry registry5 = this.scope.container.registry;
        ClassRef priceClass = ClassRefs.of(PriceRepository.class);
        // PriceRepository is resolved inside the argument list, after the other four lookups.
        return new NetworkStatisticsViewModel(context, api, detailedBalanceRepository, tokensBalanceRepository, statisticsRepository, (PriceRepository) registry5.resolve(new Parameters("", priceClass, null, noParameters)));
    }
}
