/*
 * Encodes a Boolean value by handing it to the ObjectEncoderContext passed as the sink.
 */
package unnamed;

import java.io.IOException;

public final class BooleanSerializer
    implements SerializeFunction {

  /**
   * Holds no state, so this one instance can be shared.
   */
  public static final BooleanSerializer INSTANCE = new BooleanSerializer();

  @Override
  public void write(Object query, Object sink) throws IOException {
    Boolean boolean_ = (Boolean) query;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) sink;
    objectEncoderContext.encode(boolean_);
  }
}
