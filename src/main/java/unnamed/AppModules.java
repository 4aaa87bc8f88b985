/*
 * Holds the app module that AppUtils.createModule builds from ModuleDefinitionInit.
 */
package unnamed;

public final class AppModules {
    public static final UnaryFunction<ModuleBuilder, DiScope> appModule = AppUtils.createModule(null, false, false, ModuleDefinitionInit.INSTANCE, 7);
}
