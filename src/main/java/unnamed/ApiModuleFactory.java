/*
 * Resolves the shared Api instance from the registry of the captured component scope each time it
 * is invoked, and wraps it in a new ApiHolder; the scope argument is only null-checked.
 */
package unnamed;

import com.drarotix.lib.api.main.Api;
import kotlin.jvm.internal.Intrinsics;

public final class ApiModuleFactory extends Lambda implements Function1<Scope, ApiHolder> {
    public final ComponentScope module;

    public ApiModuleFactory(ComponentScope componentScope) {
        super(1);
        this.module = componentScope;
    }

    @Override
    public ApiHolder invoke(Scope components) {
        Intrinsics.checkNotNullParameter(components, "it");
        ComponentScope module = this.module;

        ResolutionMode mode = ResolutionMode.DEFAULT;
        InstanceRegistry registry = module.context.registry;
        // The key uses an empty name, the Api class and DEFAULT mode, matching the empty name
        // under which ModuleDefinition registers Api.
        ServiceKey serviceKey = new ServiceKey("", Reflection.getOrCreateKotlinClass(Api.class), null, mode);
        Api belong = (Api) registry.get(serviceKey);

        return new ApiHolder(belong);
    }
}
