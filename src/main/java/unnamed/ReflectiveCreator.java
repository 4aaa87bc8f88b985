/*
 * Builds instances by calling a stored static Method. create first validates the requested class,
 * then passes it and Object.class as arguments and casts the result to T unchecked.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveCreator extends ReflectionHelper
{
  public final Method method;

  public ReflectiveCreator(Method method)
  {
    this.method = method;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(Class<T> cls) throws IllegalAccessException, InvocationTargetException
  {
    ReflectionHelper.validate(cls);
    Object object = method.invoke(null, cls, Object.class);
    return (T) object;
  }
}
