package unnamed;

/** Finds message metadata by message class. */
public interface ClassResolver {
  /** Returns whether the given class is supported. */
  boolean isSupported(Class<?> type);
  /** Returns the metadata for the given class. */
  MessageMetadata resolve(Class<?> clazz);
}
