/*
 * Scales a byte count down by 1024 at most twice with truncating division; 5,000,000 becomes 4
 * before the suffix.
 */
package unnamed;

public final class SizeFormatter {
  public static final String format(long bytes) {
    long unit = 1024;
    String suffix;
    if (bytes >= unit) {
      bytes /= unit;
      if (bytes >= unit) {
        bytes /= unit;
        suffix = "";
      } else {
        suffix = "";
      }
    } else {
      suffix = "";
    }
    return bytes + suffix;
  }
}
