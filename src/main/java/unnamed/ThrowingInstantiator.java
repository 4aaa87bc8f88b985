/*
 * ReflectionHelper whose newInstance always throws UnsupportedOperationException naming the
 * requested type.
 */
package unnamed;

public class ThrowingInstantiator extends ReflectionHelper {

    @Override
    public <T> T newInstance(Class<T> type) {
        throw new UnsupportedOperationException("Cannot allocate " + type);
    }
}
