package unnamed;

public final class AppModules2 {
    /**
     * API module whose definitions are supplied by ModuleDefinition.INSTANCE.
     */
    static public final Function1<ModuleBuilder, ComponentScope> apiModule = AppUtils.createModule(null, false, false, ModuleDefinition.INSTANCE, 7);
}
