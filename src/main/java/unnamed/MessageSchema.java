package unnamed;

/**
 * Interface for a schema for a particular protobuf type.
 */
public interface MessageSchema<T> {
  /** Checks that the message is initialized. */
  boolean isInitialized(T message);

  /** Creates a new default instance of the message. */
  T newInstance();

  /** Determines if two messages of the same type have equal contents. */
  boolean isEqual(T first, T second);

  /** Generates a hash code for the message contents. */
  int computeHashCode(T message);

  /** Merges the contents of {@code from} into {@code to}. */
  void mergeFrom(T to, T from);

  void mergeFromStream(T to, Reader from) throws CodedStream.ParseException;

  /**
   * Makes the entire message immutable.
   */
  void makeImmutable(T message);

  void writeTo(T message, byte[] dest, int off, int len, Writer writer);

  /**
   * Computes the serialized size of the entire message.
   */
  int computeSerializedSize(T message);
}
