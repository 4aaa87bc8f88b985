/*
 * Fills a component scope with three single-instance definitions, for NetworkClient, Api and
 * ChainClient, each keyed by an empty name and its class; the Api and ChainClient factories
 * receive the scope itself.
 */
package unnamed;

import com.drarotix.lib.api.main.Api;
import kotlin.jvm.internal.Intrinsics;

public final class ModuleDefinition extends Lambda implements Function1<ComponentScope, Unit> {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    public ModuleDefinition() {
        super(1);
    }

    @Override
    public Unit invoke(ComponentScope componentScope) {
        Intrinsics.checkNotNullParameter(componentScope, "$receiver");
        componentScope.definitions.add(new ScopeDefinition<>("", Reflection.getOrCreateKotlinClass(NetworkClient.class), null, null, EntityKind.Single, false, false, null, NetworkClientDefinition.INSTANCE, 140));

        componentScope.definitions.add(new ScopeDefinition<>("", Reflection.getOrCreateKotlinClass(Api.class), null, null, EntityKind.Single, false, false, null, new ApiDefinition(componentScope), 140));
        // The two literals differ, so this test always passes and ChainClient is always
        // registered.
        if(!Intrinsics.areEqual("bit", "wallet")) {
            componentScope.definitions.add(new ScopeDefinition<>("", Reflection.getOrCreateKotlinClass(ChainClient.class), null, null, EntityKind.Single, false, false, null, new ChainClientDefinition(componentScope), 140));
        }

        return Unit.INSTANCE;
    }
}
