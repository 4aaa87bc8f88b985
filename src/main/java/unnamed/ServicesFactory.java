/*
 * Builds a new TransferBackViewModel each time it is invoked. The single argument is only
 * null-checked. Everything else comes from the captured ComponentScope, which supplies the Android
 * context and the container registry. Seven services are resolved from that registry by class with
 * EmptyParams. They are passed to the view model constructor in the order they are looked up, so a
 * new dependency needs a resolve step and a constructor argument in matching positions.
 */
package unnamed;

import android.content.Context;

import com.drarotix.lib.api.main.Api;
import kotlin.jvm.internal.Intrinsics;

public final class ServicesFactory extends LambdaBase implements UnaryFunction<ScopeReceiver, TransferBackViewModel> {

    public final ComponentScope scope;

    public ServicesFactory(ComponentScope componentScope) {
        super(1);
        this.scope = componentScope;
    }

    @Override
    public Object invoke(Object obj) {
        // A null argument fails here, before any service is resolved.
        Intrinsics.checkNotNullParameter((ScopeReceiver) obj, "");
        Context androidApplication = AppUtils.androidContext(this.scope);
        ComponentScope qualifier = this.scope;
        EmptyParams emptyParams = EmptyParams.INSTANCE;
        ServiceRegistry serviceRegistry = qualifier.container.registry;
        ClassRef kClass = ClassRefs.classOf(Api.class);
        // Each lookup reads the registry from the scope again rather than reusing an earlier
        // reference. Whether resolve returns a shared or a fresh object is up to the registry.
        Api service = (Api) serviceRegistry.resolve(new ResolveKey("", kClass, null, emptyParams));
        ServiceRegistry serviceRegistry2 = this.scope.container.registry;
        ClassRef kClass2 = ClassRefs.classOf(ChainService.class);
        ChainService baseService = (ChainService) serviceRegistry2.resolve(new ResolveKey("", kClass2, null, emptyParams));
        ServiceRegistry serviceRegistry3 = this.scope.container.registry;
        ClassRef kClass3 = ClassRefs.classOf(WalletService.class);
        WalletService baseService2 = (WalletService) serviceRegistry3.resolve(new ResolveKey("", kClass3, null, emptyParams));
        ServiceRegistry serviceRegistry4 = this.scope.container.registry;
        ClassRef kClass4 = ClassRefs.classOf(StakeProviderSource.class);
        StakeProviderSource service3 = (StakeProviderSource) serviceRegistry4.resolve(new ResolveKey("", kClass4, null, emptyParams));
        ServiceRegistry serviceRegistry5 = this.scope.container.registry;
        ClassRef kClass5 = ClassRefs.classOf(ValidatorsRepository.class);
        ValidatorsRepository service4 = (ValidatorsRepository) serviceRegistry5.resolve(new ResolveKey("", kClass5, null, emptyParams));
        ServiceRegistry serviceRegistry6 = this.scope.container.registry;
        ClassRef kClass6 = ClassRefs.classOf(PosNamesRepository.class);
        PosNamesRepository service5 = (PosNamesRepository) serviceRegistry6.resolve(new ResolveKey("", kClass6, null, emptyParams));
        ServiceRegistry serviceRegistry7 = this.scope.container.registry;
        ClassRef kClass7 = ClassRefs.classOf(PriceRepository.class);
        PriceRepository service6 = (PriceRepository) serviceRegistry7.resolve(new ResolveKey("", kClass7, null, emptyParams));
        return new TransferBackViewModel(androidApplication, service, baseService, baseService2, service3, service4, service5, service6);
    }
}
