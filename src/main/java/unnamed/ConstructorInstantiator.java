package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates instances by invoking a stored no-args constructor.
 */
public class ConstructorInstantiator implements ValueProvider {
  public final Constructor constructor;

  public ConstructorInstantiator(ConstructorFactory factory, Constructor constructor) {
    this.constructor = constructor;
  }

  /** Creates a new instance of the underlying class by calling its no-args constructor. */
  @Override
  public Object newInstance() {
    try {
      // A null argument array counts as no arguments, so only a zero-parameter constructor
      // succeeds here.
      return constructor.newInstance(null);
    } catch (InstantiationException e) {
      throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
    } catch (InvocationTargetException e) {
      // The exception thrown inside the constructor becomes the cause, not the reflective wrapper.
      throw new RuntimeException(
          "Failed to invoke " + constructor + " with no args", e.getTargetException());
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }
}
