/*
 * Contract that turns a parsed JSON element into a value of type T, given the target type and a
 * context.
 */
package unnamed;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
  public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context);
}
