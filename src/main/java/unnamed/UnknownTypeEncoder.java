/*
 * ObjectEncoder whose encode never succeeds: it throws an EncodingException naming the object's
 * canonical class, and a shared INSTANCE is provided.
 */
package unnamed;

public final class UnknownTypeEncoder implements ObjectEncoder {
  public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

  @Override
  public void encode(Object o, Object ctx) {
    ValueEncoderContext valueEncoderContext = (ValueEncoderContext) ctx;
    throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
  }
}
