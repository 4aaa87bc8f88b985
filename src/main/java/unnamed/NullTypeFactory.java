/*
 * ClassResolver that reports every class as unsupported and throws IllegalStateException if asked
 * to resolve one.
 */
package unnamed;

public final class NullTypeFactory implements ClassResolver {

    @Override
    public final MessageInfo resolve(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        return false;
    }
}
