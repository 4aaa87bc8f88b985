package unnamed;

import java.util.Arrays;
import java.util.Map;

/**
 * <p>Decodes Code 39 barcodes. "Full ASCII Code 39" is not supported.</p>
 *
 */
public final class Code39Reader extends LinearBarcodeReader {

  /**
   * Whether the last character is treated as a mod 43 check digit over the values of the
   * Code 39 alphabet (0 to 42), verified, and stripped from the result.
   */
  public final boolean usingCheckDigit;
  public final StringBuilder decodedText;
  /**
   * Widths of the nine bars and spaces of one character. They are shared by every decodeRow call
   * on this reader, so a reader decodes one row at a time.
   */
  public final int[] counters;

  /**
   * Creates a reader that can be configured to check the last character as a check digit.
   * It will not decode Extended Code39 sequences.
   *
   * @param usingCheckDigit if true, treat the last character as a check digit, verify it,
   * and leave it out of the result.
   */
  public Code39Reader(boolean usingCheckDigit) {
    this.usingCheckDigit = usingCheckDigit;
    decodedText = new StringBuilder(20);
    counters = new int[9];
  }

  /**
   * Returns the wide/narrow bit pattern of the counters when exactly three of them are wide,
   * or -1.
   */
  public static int computeNarrowPattern(int[] sequence) {
    // Each round raises the threshold to the next smallest width, and counters above it count as
    // wide. Example: widths 1,1,3,1,3,1,1,3,1 give three wide counters at indexes 2, 4 and 7, so
    // the pattern is 64+16+2 = 82. Fewer than three wide counters ends the search with -1.
    int numCounters = sequence.length;
    int maxNarrowCounter = 0;
    int wideCounters;
    do {
      int minWideCounter = Integer.MAX_VALUE;
      for (int counter : sequence) {
        if (counter < minWideCounter && counter > maxNarrowCounter) {
          minWideCounter = counter;
        }
      }
      maxNarrowCounter = minWideCounter;

      int totalWideCountersWidth = 0;
      int pattern = 0;
      wideCounters = 0;
      for (int i = 0; i < numCounters; i++) {
        int counter = sequence[i];
        if (counter > maxNarrowCounter) {
          pattern |= 1 << (numCounters - 1 - i);
          wideCounters++;
          totalWideCountersWidth += counter;
        }
      }
      if (wideCounters == 3) {

        for (int i = 0; i < numCounters && wideCounters > 0; i++) {
          int counter = sequence[i];
          if (counter > maxNarrowCounter) {
            wideCounters--;
            // No single wide counter may be half or more of all the wide width. Example: wide
            // widths 3, 3 and 6 total 12, and 6*2 >= 12, so the result is -1.
            if ((counter * 2) >= totalWideCountersWidth) {
              return -1;
            }
          }
        }
        return pattern;
      }
    } while (wideCounters > 3);
    return -1;
  }

  public static final int[] PATTERNS = {
      0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025,
      0x124, 0x064, 0x109, 0x049, 0x148, 0x019, 0x118, 0x058,
      0x00D, 0x10C, 0x04C, 0x01C, 0x103, 0x043, 0x142, 0x013,
      0x112, 0x052, 0x007, 0x106, 0x046, 0x016, 0x181, 0x0C1,
      0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x0A8,
      0x0A2, 0x08A, 0x02A
  };

  @Override
  public DecodeResult decodeRow(int rowNumber, BitRow row,
                            Map<DecodeHint,?> hints)
      throws ChecksumMismatchException, BarcodeNotFoundException {

    int[] counters = this.counters;
    // Both buffers still hold the previous row's data and are cleared before decoding.
    Arrays.fill(counters, 0);
    StringBuilder result = decodedText;
    result.setLength(0);

    int[] start = findAsteriskPattern(row, counters);
    // Read off white space
    int nextStart = row.getNextSet(start[1]);
    int end = row.size;

    char decodedChar;
    int lastStart;
    do {
      // Reads the nine widths of the next character into counters.
      LinearBarcodeReader.recordPattern(row, nextStart, counters);
      int pattern = computeNarrowPattern(counters);
      if (pattern < 0) {
        throw BarcodeNotFoundException.INSTANCE;
      }
      decodedChar = patternToChar(pattern);
      result.append(decodedChar);
      lastStart = nextStart;
      // Moves past all nine elements of the character just read.
      for (int counter : counters) {
        nextStart += counter;
      }
      // Read off white space
      nextStart = row.getNextSet(nextStart);
    } while (decodedChar != '*');
    // The loop ends only on the stop asterisk, which is removed here; the start asterisk is never
    // appended.
    result.setLength(result.length() - 1); // remove asterisk

    // Look for whitespace after pattern:
    int lastPatternSize = 0;
    for (int counter : counters) {
      lastPatternSize += counter;
    }
    // Quiet zone after the stop pattern. It must be at least half that pattern's width unless the
    // row ends there.
    int whiteSpaceAfterEnd = nextStart - lastStart - lastPatternSize;
    // If 50% of last pattern size, following last pattern, is not whitespace, fail
    // (but if it's whitespace to the very end of the image, that's OK)
    if (nextStart != end && (whiteSpaceAfterEnd * 2) < lastPatternSize) {
      throw BarcodeNotFoundException.INSTANCE;
    }

    if (usingCheckDigit) {
      // The last character is the check character. Example: data "AB" sums to 10+11 = 21, so the
      // check character must be the one at index 21.
      int max = result.length() - 1;
      int total = 0;
      for (int i = 0; i < max; i++) {
        total += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".indexOf(decodedText.charAt(i));
      }
      if (result.charAt(max) != "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".charAt(total % 43)) {
        throw ChecksumMismatchException.getInstance();
      }
      result.setLength(max);
    }

    // A barcode with no data between start and stop is rejected.
    if (result.length() == 0) {
      throw BarcodeNotFoundException.INSTANCE;
    }

    String resultString = result.toString();

    // Left is the middle of the start pattern; right is the middle of the stop pattern.
    float left = (float) (start[1] + start[0]) / 2.0f;
    float right = (float) (lastStart + lastPatternSize / 2.0f);

    return new DecodeResult(
        resultString,
        null,
        new BarcodePoint[] {
            new BarcodePoint(left, (float) rowNumber),
            new BarcodePoint(right, (float) rowNumber),
        },
        BarcodeType.CODE_39);
  }

  private static int[] findAsteriskPattern(BitRow row, int[] counters) throws BarcodeNotFoundException {
    int width = row.size;
    int rowOffset = row.getNextUnset(0);

    boolean isWhite = false;
    int counterPosition = 0;
    int patternStart = rowOffset;
    for (int i = rowOffset; i < width; i++) {
      // A pixel of the colour being counted extends the current counter; otherwise a new bar or
      // space begins.
      if (row.get(i) != isWhite) {
        counters[counterPosition]++;
      } else {
        // With nine elements filled, they are tested as an asterisk. On a miss the window slides
        // by one bar and space pair, so the next candidate again starts on a bar.
        if (counterPosition == counters.length - 1) {
          // 148 is the pattern of the asterisk
          if (computeNarrowPattern(counters) == 148) {
            // Look for whitespace before start pattern, >= 50% of width of start pattern
            if (row.isRange(Math.max(0, patternStart - ((i - patternStart) / 2)), patternStart, false)) {
              return new int[]{ patternStart, i };
            }
          }
          // The start moves past the two dropped elements before they leave the window.
          patternStart += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
          counters[counterPosition - 1] = 0;
          counters[counterPosition] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    throw BarcodeNotFoundException.INSTANCE;
  }

  private static char patternToChar(int pattern) throws BarcodeNotFoundException {
    // Linear search through the 43 data characters; the asterisk is not in the table and is
    // checked separately.
    for (int i = 0; i < PATTERNS.length; i++) {
      if (PATTERNS[i] == pattern) {
        return "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".charAt(i);
      }
    }
    // 148 is the pattern of the asterisk
    if (pattern == 148) {
      return '*';
    }
    throw BarcodeNotFoundException.INSTANCE;
  }
}
