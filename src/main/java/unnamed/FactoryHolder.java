/*
 * Singleton factory that builds a DependentComponent from the BaseDependency and ExtraDependency
 * in the context; any other context type fails the cast.
 */
package unnamed;

public final class FactoryHolder implements ComponentFactory {
    public static final ComponentFactory INSTANCE = new FactoryHolder();

    @Override
    public final Object create(ComponentContext componentContext) {
        RestrictedComponentContext context = (RestrictedComponentContext) componentContext;
        return new DependentComponent(context.get(BaseDependency.class), context.get(ExtraDependency.class));
    }
}
