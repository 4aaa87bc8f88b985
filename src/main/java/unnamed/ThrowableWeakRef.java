/*
 * Weak reference to a Throwable that compares by the identity of its referent, so it can key hash
 * tables and still be enqueued once the throwable is collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ThrowableWeakRef extends WeakReference<Throwable> {
  public final int identityHash;

  public ThrowableWeakRef(Throwable exception, ReferenceQueue<Throwable> queue) {
    super(exception, queue);
    if (exception == null) {
      throw new NullPointerException("The referent cannot be null");
    }

    // The identity hash is captured now, so hashCode stays the same after the throwable is
    // collected.
    this.identityHash = System.identityHashCode(exception);
  }

  @Override public final boolean equals(Object o) {
    if (o == null || o.getClass() != ThrowableWeakRef.class) {
      return false;
    }

    if (this == o) {
      return true;
    }

    ThrowableWeakRef that = (ThrowableWeakRef) o;
    // Two cleared references both return null from get, so they are equal only when their stored
    // hashes also match.
    return identityHash == that.identityHash && get() == that.get();
  }

  @Override public final int hashCode() {
    return identityHash;
  }
}
