/*
 * ByteString backed by a byte array held by reference and read from getOffset() for size() bytes.
 * Substrings share the array, and equality compares bytes directly when both sides are
 * LiteralByteString.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Objects;

public class LiteralByteString extends ByteString {
  public final byte[] bytes;

  public LiteralByteString(byte[] bytes) {
    // The array is stored, not copied, so later writes to it by the caller change this value.
    Objects.requireNonNull(bytes);
    this.bytes = bytes;
  }

  @Override
  public byte byteAt(int index) {
    return bytes[index];
  }

  @Override
  public byte unsafeByteAt(int index) {
    return bytes[index];
  }

  @Override
  public int size() {
    return bytes.length;
  }

  public int getOffset() {
    return 0;
  }

  // Hashes length bytes starting offset bytes past getOffset().
  @Override
  public final int partialHash(int h, int offset, int length) {
    byte[] thisBytes = bytes;
    int start = getOffset() + offset;
    for (int i = start; i < start + length; i++) {
      // Bytes are signed; e.g. h=1 over {1, 2} gives 1*31+1=32, then 32*31+2=994.
      h = h * 31 + thisBytes[i];
    }
    return h;
  }

  @Override
  public final ByteString substring(int beginIndex, int endIndex) {
    // checkRange returns the substring length. A zero length returns the shared EMPTY instance;
    // otherwise a slice reuses this array from the shifted start.
    int checked = checkRange(beginIndex, endIndex, size());

    if (checked == 0) {
      return ByteString.EMPTY;
    } else {
      return new ByteArraySlice(bytes, getOffset() + beginIndex, checked);
    }
  }

  @Override
  public final String toString(Charset charset) {
    return new String(bytes, getOffset(), size(), charset);
  }

  @Override
  public final void writeTo(ProtoOutput output) throws ProtoErrors.ParseException {
    ((ProtoErrors.Writer)output).write(bytes, getOffset(), size());
  }

  @Override
  public final boolean equals(Object what) {
    boolean equal;

    if (what == this) {
      return true;
    }
    if (!(what instanceof ByteString)) {
      return false;
    }
    if (size() != ((ByteString) what).size()) {
      return false;
    }
    if (size() == 0) {
      return true;
    }

    if (what instanceof LiteralByteString) {
      LiteralByteString otherAsLiteral = (LiteralByteString) what;
      // When both cached hashes are nonzero and differ, that is taken as proof of inequality and
      // the byte loop is skipped.
      int thisHash = hash;
      int thatHash = otherAsLiteral.hash;
      if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
        return false;
      }

      int size = size();
      if (size > otherAsLiteral.size()) {
        int otherSize = size();
        throw new IllegalArgumentException(
            new StringBuilder(40)
                .append("Length too large: ")
                .append(size)
                .append(otherSize)
                .toString());
      }
      if (size > otherAsLiteral.size()) {
        throw new IllegalArgumentException(
            "Ran off end of other: 0, " + size + ", " + otherAsLiteral.size());
      }

      byte[] thisBytes = bytes;
      byte[] otherBytes = otherAsLiteral.bytes;

      int thisLim = getOffset() + size;

      // Sizes are already equal here, so walking this array's range pairs each byte with the same
      // position in the other.
      for (int thisIndex = getOffset(), thatIndex = otherAsLiteral.getOffset();
           thisIndex < thisLim;
           thisIndex++, thatIndex++) {
        if (thisBytes[thisIndex] != otherBytes[thatIndex]) {
          return false;
        }
      }

      equal = true;
    } else {
      // For other ByteString kinds, the comparison is handed to the other object's equals.
      equal = what.equals(this);
    }

    return equal;
  }

  @Override
  public final boolean isValidUtf8() {
    int offset = getOffset();
    // The validator takes a start and an exclusive end index, not a length.
    return Utf8Support.isValidUtf8(bytes, offset, offset + size());
  }

}
