/*
 * Reads up to fileSize bytes from a stream into a shared buffer starting at offset[0]. It advances
 * that one-element array so the caller sees where the data ends, and the stream is closed even
 * when reading fails.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class StreamCopier implements RecordQueueFile.ElementReader {
  public final byte[] buffer;
  public final int[] offset;

  public StreamCopier(LogFileStore helper, byte[] buffer, int[] offset) {
    this.buffer = buffer;
    this.offset = offset;
  }

  @Override
  public void read(InputStream inputStream, int fileSize) throws IOException {
    try {
      int count;
      while (fileSize > 0 && (count = inputStream.read(buffer, offset[0], fileSize)) > 0) {
        offset[0] = offset[0] + count;
        fileSize -= count;
      }
    } finally {
      inputStream.close();
    }
  }
}
