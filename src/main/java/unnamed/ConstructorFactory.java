/*
 * Chooses how to create instances of a requested type and returns that choice as a ValueProvider.
 * get tries these in order: a creator registered for the exact generic type, a creator registered
 * for the raw class, the class's no-argument constructor, a default collection or map factory
 * picked by interface, and finally ReflectiveFactory. The first match wins.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class ConstructorFactory {
    public final Excluder excluder = Excluder.DEFAULT;
    public final Map<Type, InstanceCreator<?>> instanceCreators;

    public ConstructorFactory(Map<Type, InstanceCreator<?>> instanceCreators) {
        this.instanceCreators = instanceCreators;
    }

    public <T> ValueProvider<T> get(TypeToken<T> typeToken) {
        ValueProvider<T> valueProvider;
        ValueProvider<T> valueProvider2;
        final Type type = typeToken.type;
        Class<? super T> rawType = typeToken.rawType;
        // Looking up the full type first means a creator registered for List<String> beats one
        // registered for List.
        final InstanceCreator<?> typeCreator = (InstanceCreator) this.instanceCreators.get(type);
        if (typeCreator != null) {
            return new ValueProvider<T>() {
                @Override
                public T get() {
                    return (T) typeCreator.createInstance(type);
                }
            };
        }
        final InstanceCreator<?> rawTypeCreator = (InstanceCreator) this.instanceCreators.get(rawType);
        if (rawTypeCreator != null) {
            return new ValueProvider<T>() {
                @Override
                public T get() {
                    // The raw-class creator still receives the full generic type, so it can read
                    // the type arguments.
                    return (T) rawTypeCreator.createInstance(type);
                }
            };
        }
        // A missing no-argument constructor is not an error; it only lets the search fall through
        // to the container and reflective fallbacks.
        try {
            Constructor<? super T> constructor = rawType.getDeclaredConstructor();
            // Non-public constructors are opened through the excluder so that
            // ConstructorInstantiator can call them.
            if (!constructor.isAccessible()) {
                this.excluder.makeAccessible(constructor);
            }
            valueProvider = new ConstructorInstantiator(this, constructor);
        } catch (NoSuchMethodException e) {
            valueProvider = null;
        }
        if (valueProvider != null) {
            return valueProvider;
        }
        // Narrower interfaces are tested before the wider ones they extend; SortedSet precedes
        // Set, otherwise a SortedSet request would get the plain Set factory.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                valueProvider2 = new SortedSetFactory(this);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                valueProvider2 = new EnumSetFactory(this, type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                valueProvider2 = new SetFactory(this);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                valueProvider2 = new QueueFactory(this);
            } else {
                valueProvider2 = new CollectionFactory(this);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap is also a ConcurrentMap and a SortedMap, so it must be
            // checked first.
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                valueProvider2 = new ConcurrentNavigableMapFactory(this);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                valueProvider2 = new ConcurrentMapFactory(this);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                valueProvider2 = new TreeMapFactory(this);
            } else if (!(type instanceof ParameterizedType) || String.class.isAssignableFrom(new TypeToken<>(((ParameterizedType) type).getActualTypeArguments()[0]).rawType)) {
                valueProvider2 = new MapFactory(this);
            } else {
                // maps whose key type is not a String
                valueProvider2 = new ComplexMapFactory(this);
            }
        } else {
            valueProvider2 = null;
        }
        if (valueProvider2 != null) {
            return valueProvider2;
        }
        // Reached for any type with no creator, no no-argument constructor and no collection or
        // map interface.
        return new ReflectiveFactory(this, rawType, type);
    }

    @Override
    public String toString() {
        return this.instanceCreators.toString();
    }
}
