/*
 * Coroutine context element for a coroutine name of null, registered under the shared static KEY.
 * Every instance equals every other, which matches the constant hash code of 0 and the fixed
 * toString text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyCoroutineName extends AbstractCoroutineContextElement {

    protected EmptyCoroutineName() {
        super(KEY);
    }

    @Override
    public String toString() {
        return "CoroutineName(null)";
    }

    public static final class Key implements CoroutineContext.Key<EmptyCoroutineName> {
        public Key(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public boolean equals(Object object) {
        return (this == object) || ((object instanceof EmptyCoroutineName) && Intrinsics.areEqual(null, null));
    }

    public static final EmptyCoroutineName.Key KEY = new EmptyCoroutineName.Key(null);

    @Override
    public int hashCode() {
        return 0x0;
    }
}
