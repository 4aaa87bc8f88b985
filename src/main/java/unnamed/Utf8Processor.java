/*
 * Validates, encodes and decodes UTF-8 on byte-array ranges. Each method takes a quick pass over
 * leading ASCII before a per-sequence loop. That loop works on signed byte values, so lead and
 * continuation bytes are told apart by thresholds such as -65 (0xBF), -32 (0xE0) and -16 (0xF0).
 */
package unnamed;

public final class Utf8Processor extends AbstractUtf8Processor
{
    @Override
    public final int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
        // The state argument is not read; validation starts fresh at index, and a range of pure
        // ASCII returns 0 at once.
        while (index < limit && bytes[index] >= 0) {
            ++index;
        }
        if (index >= limit) {
            return 0;
        }
        while (index < limit) {
            final int byte1;
            if ((byte1 = bytes[index++]) < 0) {
                // Lead bytes 0x80 to 0xDF: if the range ends here, the lead byte itself is
                // returned to describe the incomplete sequence; a lead below 0xC2 (-62) or a
                // second byte above 0xBF gives -1.
                if (byte1 < -32) {
                    if (index >= limit) {
                        return byte1;
                    }
                    if (byte1 >= -62 && bytes[index++] <= -65) {
                        continue;
                    }
                    return -1;
                }
                else if (byte1 < -16) {
                    if (index >= limit - 1) {
                        return Utf8Utils.malformed(bytes, index, limit);
                    }
                    final byte byte2 = bytes[index++];
                    // Rejects a bad continuation byte, the overlong 0xE0 followed by a byte under
                    // 0xA0, and 0xED followed by 0xA0 or above, which would encode a surrogate.
                    if (byte2 > -65 || (byte1 == -32 && byte2 < -96) || (byte1 == -19 && byte2 >= -96) || bytes[index++] > -65) {
                        return -1;
                    }
                    continue;
                }
                else {
                    if (index >= limit - 2) {
                        return Utf8Utils.malformed(bytes, index, limit);
                    }
                    final byte byte3 = bytes[index++];
                    // One expression checks the lead and second byte together. byte1 << 28 is 0
                    // for 0xF0 and 0x40000000 for 0xF4, and byte3 + 112 maps 0x80..0xBF to
                    // -16..47, so the sum shifted right by 30 is 0 only inside the valid ranges.
                    // E.g. F0 80 gives -16, a negative sum, and F4 90 gives exactly 0x40000000,
                    // which shifts to 1.
                    if (byte3 > -65 || (byte1 << 28) + (byte3 + 112) >> 30 != 0 || bytes[index++] > -65 || bytes[index++] > -65) {
                        return -1;
                    }
                    continue;
                }
            }
        }
        return 0;
    }
    
    @Override
    public final int encodeUtf8(final CharSequence in, final byte[] out, final int offset, final int length) {
        final int utf16Length;
        int i;
        // Copies leading ASCII chars one byte each until a non-ASCII char appears or the room runs
        // out; if every char fit, the end position is returned at once.
        for (utf16Length = in.length(), i = 0; i < utf16Length; ++i) {
            final int j = i + offset;
            if (j >= offset + length) {
                break;
            }
            final char c = in.charAt(i);
            if (c >= '\u0080') {
                break;
            }
            out[j] = (byte)c;
        }
        if (i == utf16Length) {
            return offset + utf16Length;
        }
        int n = offset + i;
        while (i < utf16Length) {
            final char c2 = in.charAt(i);
            int p4;
            if (c2 < '\u0080' && n < offset + length) {
                out[n++] = (byte)c2;
            }
            else if (c2 < '\u0800' && n <= offset + length - 2) {
                final byte[] bytes = out;
                final int index = n++;
                bytes[index] = (byte)(0xC0 | c2 >>> 6);
                // '?' is 0x3F, so this keeps the low six bits; e.g. U+00E9 encodes as 0xC3 0xA9.
                out[n++] = (byte)(0x80 | (c2 & '?'));
            }
            else if ((c2 < '\ud800' || '\udfff' < c2) && n <= offset + length - 3) {
                out[n++] = (byte)(0xE0 | c2 >>> 12);
                out[n++] = (byte)(0x80 | (c2 >>> 6 & 0x3F));
                out[n++] = (byte)(0x80 | (c2 & '?'));
            }
            else {
                if (n <= offset + length - 4) {
                    if (i + 1 != in.length()) {
                        ++i;
                        char c3 = in.charAt(i);
                        if (Character.isSurrogatePair(c2, c3)) {
                            // A valid pair becomes four bytes, e.g. U+1F600 encodes as F0 9F 98
                            // 80, and i moves past both chars.
                            p4 = Character.toCodePoint(c2, c3);
                            out[n++] = (byte)(0xF0 | p4 >>> 18);
                            out[n++] = (byte)(0x80 | (p4 >>> 12 & 0x3F));
                            out[n++] = (byte)(0x80 | (p4 >>> 6 & 0x3F));
                            out[n++] = (byte)(0x80 | (p4 & 0x3F));
                            ++i;
                            continue;
                        }
                    }
                    throw new UnpairedSurrogateException(i - 1, utf16Length);
                }
                // Out of room: a lone surrogate is still reported as such; otherwise the lack of
                // space throws ArrayIndexOutOfBoundsException.
                if ('\ud800' <= c2 && c2 <= '\udfff' && (i + 1 == in.length() || !Character.isSurrogatePair(c2, in.charAt(i + 1)))) {
                    throw new UnpairedSurrogateException(i, utf16Length);
                }
                throw new ArrayIndexOutOfBoundsException(new StringBuilder(37).append("Failed writing ").append(c2).append(" at index ").append(n).toString());
            }
            ++i;
        }
        // n is the position just after the last byte written.
        return n;
    }
    
    @Override
    public final String decodeUtf8(final byte[] bytes, int i, final int size) throws MalformedDataException {
        // ORing the three values gives a negative result if any of them is negative, so one test
        // catches a negative index, a negative size or a range past the array end.
        if ((i | size | bytes.length - i - size) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", bytes.length, i, size));
        }
        final int p3 = i + size;
        // size chars always suffice, since one to three bytes make one char and four bytes make
        // two.
        final char[] array = new char[size];
        int n = 0;
        char c;
        while (i < p3) {
            final byte b;
            if (!StaticUtils.isAscii(b = bytes[i])) {
                break;
            }
            ++i;
            c = (char)b;
            array[n++] = c;
        }
        int n2 = n;
        int n3 = i;
        while (n3 < p3) {
            final int n4 = n3 + 1;
            final byte b2 = bytes[n3];
            if (StaticUtils.isAscii(b2)) {
                c = (char)b2;
                array[n2++] = c;
                n3 = n4;
                while (n3 < p3) {
                    final byte b3 = bytes[n3];
                    if (!StaticUtils.isAscii(b3)) {
                        break;
                    }
                    ++n3;
                    c = (char)b3;
                    array[n2++] = c;
                }
            }
            else {
                if (b2 < -32) {
                    // A sequence truncated at the range end throws before reading past it.
                    if (n4 >= p3) {
                        throw MalformedDataException.truncatedInput();
                    }
                    StaticUtils.decodeTwoBytes(b2, bytes[n4], array, n2);
                    n3 = n4 + 1;
                }
                else if (b2 < -16) {
                    if (n4 >= p3 - 1) {
                        throw MalformedDataException.truncatedInput();
                    }
                    StaticUtils.decodeThreeBytes(b2, bytes[n4], bytes[n4 + 1], array, n2);
                    n3 = n4 + 2;
                }
                else {
                    if (n4 >= p3 - 2) {
                        throw MalformedDataException.truncatedInput();
                    }
                    StaticUtils.decodeFourBytes(b2, bytes[n4], bytes[n4 + 1], bytes[n4 + 2], array, n2);
                    n3 = n4 + 3;
                    // A four-byte sequence decodes to a surrogate pair, so the output advances by
                    // two chars.
                    ++n2;
                }
                ++n2;
            }
        }
        return new String(array, 0, n2);
    }
}
