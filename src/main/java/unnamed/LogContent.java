/*
 * Immutable log entry that carries one content string and compares equal to any LogBase with the
 * same content.
 */
package unnamed;

public final class LogContent extends CrashReport.Session.Event.LogBase {
  public final String content;

  public LogContent(String content, LogContentBuilder builder) {
    this.content = content;
  }

  @Override
  public String getContent() {
    return content;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof CrashReport.Session.Event.LogBase) {
      CrashReport.Session.Event.LogBase that = (CrashReport.Session.Event.LogBase) obj;
      // Equality goes by content alone, so a different LogBase subclass with the same text counts
      // as equal; a null content throws here.
      return (this.content.equals(that.getContent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The seed 1 times 1000003 gives 1000003, and the content hash is then XORed in, so equal
    // contents always give equal hashes, as equals requires.
    int h = 1;
    h *= 1000003;
    h ^= content.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Log{"
        + "content=" + content + "}";
  }
}
