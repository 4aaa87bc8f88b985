/*
 * Holds a typed flag value and registers each new instance by adding it to the flags of the shared
 * registry's store, which is read under a lock on the registry class; the boolean subclass passes
 * no flag source.
 */
package unnamed;

@Deprecated
public abstract class CachedRequest<T> {
    public final T value;


    @Deprecated
    public static class BooleanRequest extends CachedRequest<Boolean> {
        public BooleanRequest(int type, String flagName, Boolean value) {
            super(type, flagName, value, null);
        }
    }

    public CachedRequest(int type, String flagName, Object value, FlagSource provider) {
        this.value = (T) value;
        FlagRegistry current = FlagRegistry.instance;
        FlagRegistry registry;
        synchronized (FlagRegistry.class) {
            registry = FlagRegistry.instance;
        }
        registry.store.flags.add(this);
    }
}
