/*
 * Parses one JSON object into a FileEntry. It reads a filename string and Base64-encoded contents
 * and skips any other keys. After the object ends, it rejects the object if either field never
 * appeared.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

public final class FileInfoReader implements ReportJsonTransform.ObjectParser {
  public static final FileInfoReader INSTANCE = new FileInfoReader();

  @Override
  public final Object read(JsonReader in) throws IOException {
    final JsonDataEncoder regularAdapter = ReportJsonTransform.ENCODER;
    in.beginObject();
    String filename = null;
    byte[] contents = null;
    while (in.hasNext()) {
      String name = in.nextName();
      switch (name) {
        case "filename":
          filename = in.nextString();
          Objects.requireNonNull(filename, "Null filename");
          break;
        case "contents":
          String encoded = in.nextString();
          contents = Base64.decode(encoded, 2);
          Objects.requireNonNull(contents, "Null contents");
          break;
        default:
          in.skipValue();
      }
    }
    in.endObject();

    // The list starts empty, and each absent field adds its own name after a space: with filename
    // missing it begins " filename". Any non-empty list raises the IllegalStateException, so a
    // FileEntry is only built when both fields were read.
    String missingProperties = "";
      if (filename == null) {
        missingProperties += " filename";
      }
      if (contents == null) {
        missingProperties = StringUtils.concat(missingProperties, " contents");
      }
      if (!missingProperties.isEmpty()) {
        throw new IllegalStateException(StringUtils.concat("Missing required properties:", missingProperties));
      }
      return new FileEntry(filename, contents, null);
  }
}
