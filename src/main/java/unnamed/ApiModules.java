/*
 * Holds one module object, built once at class load from ModuleDefinition.
 */
package unnamed;

public final class ApiModules {
    static public final Function1<ModuleBuilder, ComponentScope> apiModule = AppUtils.createModule(null, false, false, ModuleDefinition.INSTANCE, 7);
}
