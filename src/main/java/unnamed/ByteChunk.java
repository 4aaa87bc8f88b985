/*
 * Holds a byte array together with an int offset, both in public final fields.
 */
package unnamed;

public final class ByteChunk {
  public final int offset;

  public final byte[] data;

  /** Creates a new ByteChunk. */
  public ByteChunk(int offset, byte[] data) {
    this.offset = offset;
    this.data = data;
  }
}
